/*
 * Matcher that accepts every actual value and shows both expected and actual as "*" in failure
 * messages.
 */
package org.ixnotro

case class Anything[A](expected: A) extends Matcher {
  override def matches(actual: Any): Boolean = true
  override def expectedMsg: String           = "*"
  override def actualMsg(actual: Any): String = "*"
}
