/*
 * Exercises MockContext against a Shop mock through record, replay and verify. JUnit makes a new
 * instance for each test method, so every test gets its own context and shop.
 */
package org.ixnotro

import java.io.IOException

trait Shop {
  def name(): String
  def price(item: String): Int
  def order(item: String, count: Int): String
  /**
   * The declared IOException lets save() throw it, while order(), lacking the declaration, is
   * refused.
   */
  @throws(classOf[IOException]) def save(): Unit
  def ping(): Unit
}

class MockContextTest extends FailsWith {
  implicit val context = new MockContext
  import context._
  val shop = mock[Shop]

  @Test def returnsValues() {
    shop.name() returns "corner"
    shop.name() --> "market"
    shop.price("tea") --> 3
    shop.price("jam") --> 5
    replay()
    // Calls match by arguments, not by recording order, and the two name() recordings answer in
    // turn.
    shop.price("jam") mustEqual 5
    shop.name() mustEqual "corner"
    shop.name() mustEqual "market"
    shop.price("tea") mustEqual 3
    verify()
  }

  @Test def throwsToTheCaller() {
    shop.name() throws new IllegalStateException("closed")
    shop.save() throws new IOException("gone")
    failsWith[ExpectationError]("You cannot throw a checked exception unless Shop.order(String, int) has @throws(classOf[IOException])") {
      shop.order("tea", 1) throws new IOException("no")
    }
    replay()
    failsWith[IllegalStateException]("closed") { shop.name() }
    failsWith[IOException]("gone") { shop.save() }
    verify()
  }

  @Test def counts() {
    // times binds after -->, wrapping the behavior just added.
    shop.price("tea") --> 3 times 3
    shop.name() --> "corner"
    shop.price("jam") --> 5 anyTimes()
    failsWith[PebkacError]("You may not specify a times < 2 !") { shop.order("x", 1) --> "x" times 1 }
    replay()
    shop.price("tea") mustEqual 3
    shop.price("tea") mustEqual 3
    shop.price("jam") mustEqual 5
    shop.price("jam") mustEqual 5
    // Two of three tea calls leave a bare behavior still owed, jam is AnyTimes and never listed,
    // and the rejected times 1 leaves order(x, 1) owed.
    failsWith[VerificationError]("Expected calls did not happen:\nShop.price(tea) --> 3\nShop.name() --> corner\nShop.order(x, 1) --> x") { verify() }
    shop.price("tea") mustEqual 3
    shop.name()
    // The second name() and the fourth price(tea) find no pair left.
    failsWith[VerificationError]("Unexpected call: Shop.name()") { shop.name() }
    failsWith[VerificationError]("Unexpected call: Shop.price(tea)") { shop.price("tea") }
  }

  @Test def matchers() {
    shop.order(anything(""), equal(2)) --> "two"
    // Matchers must cover every argument or none, and a mismatch fails while recording.
    failsWith[MatcherError]("If you provide one matcher, you must provide matchers for all of the arguments! Sorry :(") { shop.order(anything(""), 1) }
    failsWith[MatcherError]("You have specified more matchers than arguments... only one matcher per argument will work.") { shop.price(anything(equal(""))) }
    replay()
    shop.order("tea", 2) mustEqual "two"
    failsWith[VerificationError]("Unexpected call: Shop.order(tea, 3)") { shop.order("tea", 3) }
  }

  @Test def unitCallsAreExpected() {
    // A Unit call needs no returns, because recording it already adds a pair that verify() wants
    // used.
    shop.ping()
    replay()
    failsWith[VerificationError]("Expected calls did not happen:\nShop.ping()") { verify() }
    shop.ping()
    verify()
  }

  @Test def conversionNeedsARecordedCall() {
    // No call has been recorded yet, so the conversion has nothing to attach to.
    failsWith[StateError]("Returns, throws and times follow a call recorded on a mock, before replay()") { "tea" returns "x" }
    shop.name()
    replay()
    failsWith[StateError]("Returns, throws and times follow a call recorded on a mock, before replay()") { "corner" returns "x" }
  }
}
