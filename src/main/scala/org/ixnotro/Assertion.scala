package org.ixnotro

import org.junit.Assume

/**
 * core junit assertions
 */
trait Assertions {

	/**
	 * These aliases let a test mixing in Assertions use the names without importing org.ixnotro.
	 */
	type Test = org.ixnotro.Test
	type Ignore = org.ixnotro.Ignore
	type Before = org.ixnotro.Before
	type After = org.ixnotro.After
	type BeforeClass = org.ixnotro.BeforeClass
	type AfterClass = org.ixnotro.AfterClass

	/**
	 * assumes the condition to be satisfied before test execution,
	 * skips the test otherwise.
	 */
	def skipIf(f:  => Boolean) {
		// A false condition makes JUnit report the test as skipped rather than failed; f is
		// evaluated once, here.
		Assume.assumeTrue(f);
	}

	/**
	 * used in place of junit's Assert functions
	 */
	implicit def anyToAssertion[A](value:A) = new Assertion(value)
	implicit def seqToAssertion[A](value:Seq[A]) = new SeqAssertion(value)
	implicit def stringToAssertion[A](value:String) = new StringAssertion(value)

	def fail() : Nothing = fail("")
	/**
	 * Returning Nothing lets fail be used in any expression position, e.g. as a match branch.
	 */
	def fail(msg: => String) : Nothing = {
			throw new FailedError(msg)
	}
}

/**
 * String based assertion.
 */
case class StringAssertion(val actual:String) {

	def mustContain(expected:String) = {
		// A null actual fails as an assertion instead of throwing NullPointerException.
		if(actual!=null && actual.contains(expected)) {
			this
		}
		else {
			throw new AssertionError("Expected %s to contain %s".format(actual, expected))
		}
	}

	/**
	 * allows multiple unexpected values to be tested.
	 * upon failure, will show which of the unexpected values were actually found.
	 */
	def mustNotContain(nopes:String*) = {
		val contained = new scala.collection.mutable.ListBuffer[String]
		val missing = new scala.collection.mutable.ListBuffer[String]
		for(value<-nopes) {
			if(actual.contains(value)) {
				contained += value
			}
			else {
				missing += value
			}
		}
		if(!contained.isEmpty) {
			val quote = "\""
			// Values are quoted so whitespace stays visible. Example: nopes "a","b" with "b" found
			// reads: to NOT contain "a", "b", but had: "b".
			val nopesText : String = nopes.map(it => quote+it+quote).mkString(", ")
			val containedText : String = contained.map(it => quote+it+quote).mkString(", ")
			throw new AssertionError("Expected "+quote+actual+quote+" to NOT contain "+ nopesText + ", but had: " + containedText)
		}
		this;
	}

	/**
	 * tests if string starts with an expected string
	 */
	def mustStartWith(expected:String) = {
		if(actual!=null && actual.startsWith(expected)) {
			this
		}
		else {
			throw new AssertionError("Expected %s to start with %s".format(actual, expected))
		}
	}

	/**
	 * tests if string ends with an expected string
	 */
	def mustEndWith(expected:String) = {
		if(actual!=null && actual.endsWith(expected)) {
			this
		}
		else {
			throw new AssertionError("Expected %s to end with %s".format(actual, expected))
		}
	}

     def mustEqualIgnoringCase(expected:String) :StringAssertion= {
          if (actual != null && actual.equalsIgnoreCase(expected)) this
          else {
               throw new AssertionError("Expected\n" + expected + " but was\n" + actual)
          }
     }
	/**
	 * you must use equalTo instead.
	 */
	override def equals(arg:Any) : Nothing = {
			throw new PebkacError("Using equals will lead to a buggy test... use equalTo instead")
	}
}

/**
 * Sequence Assertion
 */
case class SeqAssertion[A](val actual:Seq[A]) {

	def mustExist[B <: A](predicate: A => Boolean) : SeqAssertion[A] = {
		if(actual.exists(predicate)) this
		else throw new AssertionError("Expected %s to adhere to predicate, but didn't.".format(actual));
	}

	def mustContain[B <: A](expected:B) : SeqAssertion[A] = {
		if(actual.contains(expected)) this
		else throw new AssertionError("Expected %s to contain %s".format(actual, expected));
	}

	def mustNotContain[B <: A](expected:B) : SeqAssertion[A] = {
		if(actual.contains(expected)) {
			throw new AssertionError("Expected %s to NOT contain %s".format(actual, expected));
		}
		this;
	}

	def mustContain[B <: A](expected:B*) : SeqAssertion[A] = {
		val contained = new scala.collection.mutable.ListBuffer[B];
		val missing = new scala.collection.mutable.ListBuffer[B];
		for(value<-expected) {
			if(actual.contains(value)) {
				contained += value
			}
			else {
				missing += value
			}
		}
		// Passes only when every expected element is present, so an empty argument list always
		// passes. Example: Seq(1,2) with expected 1,3 fails listing missing 3.
		if(missing.isEmpty) {
			return this;
		}
		val expectedText = expected.mkString(", ")
		val missingText = missing.mkString(", ")
		throw new AssertionError("Expected %s to contain (%s), but was missing: %s".format(
			actual, expectedText, missingText))
	}

	def mustNotContain[B <: A](expected:B*) : SeqAssertion[A] = {
		val contained = new scala.collection.mutable.ListBuffer[B];
		val missing = new scala.collection.mutable.ListBuffer[B];
		for(value<-expected) {
			if(actual.contains(value)) {
				contained += value
			}
			else {
				missing += value
			}
		}
		// Fails if any listed element is present; the message names all of them and then just
		// those found.
		if(contained.isEmpty) {
			return this;
		}
		val expectedText = expected.mkString(", ")
		val containedText = contained.mkString(", ")
		throw new AssertionError("Expected %s to NOT contain (%s), but had: %s".format(
			actual, expectedText, containedText))
	}
	/**
	 * you must use equalTo instead.
	 */
	override def equals(arg:Any) : Nothing = {
			throw new PebkacError("Using equals will lead to a buggy test... use equalTo instead")
	}
}

/**
 * A class that provides the mustEqual, mustNotEqual,
 * mustBe, mustMatch and mustNotMatch methods.
 */
case class Assertion[A](val actual: A) {

	/**
	 * tests if the actual value matches the partial function.
	 * returns the result of the partial function if it matches, otherwise throws an exception.
	 */
	def mustMatch[B](success : PartialFunction[A,B]) : B = {
		// isDefinedAt is checked first so a non-matching value fails with MatcherError showing the
		// value, not a MatchError from apply.
		if(!success.isDefinedAt(actual)) {
			throw new MatcherError("Unexpected value:\n" + actual + "\ndid not match your case!")
		}
		success.apply(actual);
	}

	/**
	 * tests if the actual value matches the given partial function - if it does, throws an exception.
	 */
	def mustNotMatch[B](fail : PartialFunction[A,B]) : Assertion[A] = {
			if(fail.isDefinedAt(actual)) {
				throw new MatcherError("Unexpected value:\n" + actual + "\nmatched your case unexpectedly!")
			}
			this
	}

	/**
	 * assures the actual is the expected value.  uses reference equality to determine success.
	 */
	def mustBe[B <: AnyRef](expected : B) : Assertion[A] = {
			// Passes only when both sides are the same object; a null actual always fails, even
			// when expected is null too.
			if(actual==null || (expected ne actual.asInstanceOf[AnyRef])) {
				throw new AssertionError("Expected\n" + expected + " but was\n" + actual);
			}
			this
	}

	def mustEqual[B <: A](expected:B) : Assertion[A] = {
			// Scala == is null-safe and compares by value, unlike mustBe.
			if(actual==expected) {
				this
			}
			else {
				throw new AssertionError("Expected\n"+expected+" but was\n"+actual);
			}
	}

	def mustNotEqual[B <: A](expected:B) : Assertion[A] = {
			if(actual== expected) {
				throw new AssertionError("Expected\n"+expected+" != " + actual);
			}
			this
	}

	/**
	 * prevent use of equals as we've hijacked it.
	 */
	override def equals(arg:Any) : Nothing = {
			// Always throws, so comparing two assertion wrappers can never quietly yield a Boolean
			// where a real check was meant.
			throw new PebkacError("Using equals will lead to a buggy test... use equalTo instead")
	}
}
