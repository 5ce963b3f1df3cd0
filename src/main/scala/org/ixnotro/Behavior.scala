/*
 * Builds mock expectations and attaches behaviors to them. The companion apply checks the given
 * matchers against the method's parameter count, substitutes equality matchers when none are
 * given, and constructs the expectation. Then returns or throws pass the expectation and a Returns
 * or Throws behavior to the implicit context's expectations. anyTimes and times ask that same
 * store to convert its last behavior, so they come after returns or throws. AnyTimes and Times
 * hand handling to the behavior they wrap.
 */
package org.ixnotro

import org.ixnotro.internal.Method

/**
 * An expectation is the main interface used by clients of Ixnotro.
 */
case class Expectation[A] private[ixnotro] (mock: Mock, method: Method, matchers: List[Matcher], args: List[AnyRef])(
    implicit context: MockContext) {
  import context._

  def returns[B <: A](arg: B) : Expectation[A] = {
    expectations add (this, Returns(arg))
  }

  def -->[B <: A](arg: B) = returns(arg)

  def throws[A <: Throwable](t: A)(implicit manifest: Manifest[A]) : Expectation[A] = {
    // RuntimeException and Error subclasses always pass. A checked exception such as an
    // IOException passes only when the method's declared exceptions contain its runtime class.
    if (!(
        t.isInstanceOf[RuntimeException] ||
        t.isInstanceOf[Error] ||
        method.declaredExceptions.contains(manifest.runtimeClass)
       ))
      throw new ExpectationError(
        s"You cannot throw a checked exception unless $mock.${method.fullName} has @throws(classOf[${manifest.runtimeClass.getSimpleName}])")

    expectations add (this, Throws(t))
  }

  def anyTimes() {
    expectations.convertLastBehaviorToAnyTimes()
  }

  def times(n: Int) {
    // Counts of 0, 1 or any negative value are refused before the store is touched.
    if (n < 2)
      throw new PebkacError("You may not specify a times < 2 !")

    expectations.convertLastBehaviorToNTimes(n)
  }

  val returnsUnit : Boolean = method.returnType == classOf[Unit]

  /**
   * For mock m, method foo and matchers whose expected messages are 1 and 2, this yields m.foo(1,
   * 2).
   */
  val methodName = mock + "." + method.name + matchers.map(_.expectedMsg).mkString("(", ", ", ")")

  override val toString = methodName
}

object Expectation {
  def apply[A](mock: Mock,
      method: Method,
      matchers: List[Matcher],
      args: List[AnyRef],
      hack: String = "")(implicit context: MockContext): Expectation[A] = {
    val parameterTypes = method.parameterTypes
    context.logging.printSystemError("MATCHERS=" + matchers)
    if (matchers.size > parameterTypes.size)
      throw new MatcherError("You have specified more matchers than arguments... only one matcher per argument will work.")

    // Skipped when args or matchers are empty. With two parameters and one matcher it throws.
    if (!args.isEmpty && !matchers.isEmpty && matchers.size != parameterTypes.size)
      throw new MatcherError("If you provide one matcher, you must provide matchers for all of the arguments! Sorry :(")

    // without explicit matchers, every argument is matched by equality
    val validMatchers = matchers match {
      case Nil => for (x <- args) yield Equal(x)
      case some => some
    }

    new Expectation(mock, method, validMatchers, args)
  }
}

trait Behavior {
  def handle: Any
}

case class Throws(t: Throwable) extends Behavior {
  override def handle = throw t
  override val toString = " throws " + t.getClass.getSimpleName
}

case class Returns(returnValue: Any) extends Behavior {
  override def handle = returnValue
  override val toString = " --> " + returnValue
}

case class Nop() extends Behavior {
  override def handle {}
  override val toString = ""
}

case class AnyTimes(behavior: Behavior) extends Behavior {
  override def handle = behavior.handle
  override val toString = behavior + " anyTimes"
}

case class Times(n: Int, behavior: Behavior) extends Behavior {
  override def handle = behavior.handle
  override val toString = behavior + " " + n + ".times"
}
