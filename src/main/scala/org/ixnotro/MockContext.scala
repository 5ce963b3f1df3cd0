/*
 * Records each call on a proxy as an expectation–behavior pair, then plays the pairs back. Before
 * replay(), record takes the pending matchers and keeps the call as lastCall for the implicit
 * conversion. Afterwards, play uses up the first matching pair, and verify() lists the
 * non-AnyTimes pairs left.
 */
package org.ixnotro

import java.lang.reflect.{Array => Arrays, Proxy}
import scala.collection.mutable.ListBuffer
import org.ixnotro.internal.Method

/**
 * Creates mocks and records the calls made on them until replay(); then plays the recorded
 * behaviors back, and verify() reports the calls still owed.
 */
class MockContext {
  private var replaying = false
  private var lastCall: Option[Expectation[_]] = None
  private val matchers = new ListBuffer[Matcher]

  object expectations {
    private[ixnotro] val pairs = new ListBuffer[(Expectation[_], Behavior)]

    def add[A](expectation: Expectation[_], behavior: Behavior): Expectation[A] = {
      // a behavior given to a Unit call takes the place of the Nop() that recording it added
      if (pairs.nonEmpty && (pairs.last._1 eq expectation) && pairs.last._2 == Nop())
        pairs.remove(pairs.size - 1)
      pairs += ((expectation, behavior))
      expectation.asInstanceOf[Expectation[A]]
    }

    def convertLastBehaviorToAnyTimes() {
      pairs(pairs.size - 1) = (pairs.last._1, AnyTimes(pairs.last._2))
    }

    def convertLastBehaviorToNTimes(n: Int) {
      pairs(pairs.size - 1) = (pairs.last._1, Times(n, pairs.last._2))
    }
  }

  object logging {
    def printSystemError(msg: String) {
      System.err.println(msg)
    }
  }

  def mock[T](implicit manifest: Manifest[T]): T = {
    val c = manifest.runtimeClass
    // The proxy implements only T's runtime class, so T must be an interface; the mock is named by
    // the class's simple name, as in Shop.price(tea).
    Proxy.newProxyInstance(c.getClassLoader, Array(c), new Mock(c.getSimpleName, this)).asInstanceOf[T]
  }

  /**
   * turns the value of the call just recorded into that call's Expectation.
   */
  implicit def callToExpectation[A](value: A): Expectation[A] = lastCall match {
    // The value itself is ignored and only the call recorded last counts, so this fails before any
    // call and after replay().
    case Some(expectation) if !replaying => expectation.asInstanceOf[Expectation[A]]
    case _ => throw new StateError("Returns, throws and times follow a call recorded on a mock, before replay()")
  }

  /**
   * Returns expected so the mock call still typechecks, while the matcher waits in matchers for
   * record.
   */
  def anything[A](expected: A): A = {
    matchers += Anything(expected)
    expected
  }

  def equal[A](expected: A): A = {
    matchers += Equal(expected)
    expected
  }

  def replay() {
    replaying = true
  }

  def verify() {
    // Times pairs stay owed even after some of their calls, so only AnyTimes pairs are forgiven.
    val owed = expectations.pairs.filterNot(_._2.isInstanceOf[AnyTimes])
    if (owed.nonEmpty)
      throw new VerificationError(owed.map { case (e, b) => e.toString + b }.mkString("Expected calls did not happen:\n", "\n", ""))
  }

  private[ixnotro] def call(mock: Mock, method: Method, args: List[AnyRef]): AnyRef =
    if (replaying) play(mock, method, args) else record(mock, method, args)

  private def record(mock: Mock, method: Method, args: List[AnyRef]): AnyRef = {
    val given = matchers.toList
    matchers.clear()
    val expectation = Expectation[Any](mock, method, given, args, "")(this)
    lastCall = Some(expectation)
    if (expectation.returnsUnit) {
      expectations add (expectation, Nop())
      null
    }
    else if (method.returnType.isPrimitive) Arrays.get(Arrays.newInstance(method.returnType, 1), 0)
    else null
  }

  private def play(mock: Mock, method: Method, args: List[AnyRef]): AnyRef = {
    val pairs = expectations.pairs
    // The first pair that fits wins, so two recordings of name() answer in the order recorded.
    val i = pairs.indexWhere { case (e, _) =>
      e.mock == mock && e.method == method && e.matchers.corresponds(args)(_ matches _)
    }
    if (i < 0)
      throw new VerificationError("Unexpected call: " + mock + "." + method.name + args.mkString("(", ", ", ")"))
    val (expectation, behavior) = pairs(i)
    behavior match {
      case AnyTimes(_) =>
      // Times(3, b) becomes Times(2, b), then the bare b, which the third call removes.
      case Times(n, b) => pairs(i) = (expectation, if (n > 2) Times(n - 1, b) else b)
      case _ => pairs.remove(i)
    }
    behavior.handle.asInstanceOf[AnyRef]
  }
}
