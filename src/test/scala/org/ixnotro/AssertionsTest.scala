/*
 * Checks the assertions by chaining passing ones and matching each failing one's exception type
 * and exact message through failsWith.
 */
package org.ixnotro

class AssertionsTest extends FailsWith {

  @Test def values() {
    // Each passing assertion returns the value, so the next one applies to the same 1.
    1 mustEqual 1 mustNotEqual 2
    failsWith[AssertionError]("Expected\n2 but was\n1") { 1 mustEqual 2 }
    failsWith[AssertionError]("Expected\n1 != 1") { 1 mustNotEqual 1 }
    val list = List(1)
    list mustBe list
    // mustBe checks identity, so an equal but separate List(1) fails though both print the same.
    failsWith[AssertionError]("Expected\nList(1) but was\nList(1)") { list mustBe List(1) }
    (Option(3) mustMatch { case Some(n) => n * 2 }) mustEqual 6
    Option(3) mustNotMatch { case None => }
    // A value no case matches raises MatcherError rather than AssertionError.
    failsWith[MatcherError]("Unexpected value:\nNone\ndid not match your case!") { (None: Option[Int]) mustMatch { case Some(n) => n } }
    // Calling equals on an Assertion raises PebkacError.
    failsWith[PebkacError]("Using equals will lead to a buggy test... use equalTo instead") { Assertion(1).equals(Assertion(1)) }
  }

  @Test def strings() {
    "hello" mustContain "ell" mustNotContain ("x", "y") mustStartWith "he" mustEndWith "lo" mustEqualIgnoringCase "HELLO"
    // The offending pieces are reported in the order given, leaving out "x", which is absent.
    failsWith[AssertionError]("Expected \"hello\" to NOT contain \"h\", \"x\", \"o\", but had: \"h\", \"o\"") { "hello" mustNotContain ("h", "x", "o") }
    failsWith[AssertionError]("Expected null to contain a") { (null: String) mustContain "a" }
    failsWith[AssertionError]("Expected hello to start with lo") { "hello" mustStartWith "lo" }
    failsWith[AssertionError]("Expected hello to end with he") { "hello" mustEndWith "he" }
    failsWith[AssertionError]("Expected\nbye but was\nhello") { "hello" mustEqualIgnoringCase "bye" }
  }

  @Test def sequences() {
    Seq(1, 2) mustExist (_ > 1) mustContain 1 mustNotContain 3 mustContain (1, 2) mustNotContain (3, 4)
    failsWith[AssertionError]("Expected List(1, 2) to adhere to predicate, but didn't.") { Seq(1, 2) mustExist (_ > 2) }
    failsWith[AssertionError]("Expected List(1, 2) to contain 3") { Seq(1, 2) mustContain 3 }
    failsWith[AssertionError]("Expected List(1, 2) to NOT contain 1") { Seq(1, 2) mustNotContain 1 }
    // Only the missing pieces are listed: 1 is present, so 3 and 4 remain.
    failsWith[AssertionError]("Expected List(1, 2) to contain (1, 3, 4), but was missing: 3, 4") { Seq(1, 2) mustContain (1, 3, 4) }
    failsWith[AssertionError]("Expected List(1, 2) to NOT contain (2, 3, 1), but had: 2, 1") { Seq(1, 2) mustNotContain (2, 3, 1) }
  }

  @Test def failing() {
    // fail() with no text gives an empty message.
    failsWith[FailedError]("") { fail() }
    failsWith[FailedError]("why") { fail("why") }
  }
}
