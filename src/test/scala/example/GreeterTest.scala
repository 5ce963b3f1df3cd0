/*
 * Mocks Greeter so that the exact "bob" call is used once and any other name answers "hi" as often
 * as asked.
 */
package example

import org.ixnotro._

trait Greeter {
  def greet(name: String): String
}

class GreeterTest extends Assertions {
  implicit val context = new MockContext
  import context._

  @Test def greets() {
    val greeter = mock[Greeter]
    greeter.greet("bob") --> "hi bob"
    greeter.greet(anything("")) returns "hi" anyTimes()
    replay()
    greeter.greet("bob") mustEqual "hi bob"
    greeter.greet("amy") mustEqual "hi"
    verify()
  }
}
