package org.ixnotro

/**
 * Decides whether an actual argument meets an expectation; the messages describe both sides.
 */
trait Matcher {
  def matches(actual: Any): Boolean
  def expectedMsg: String
  def actualMsg(actual: Any): String
}

/**
 * matches when the expected value == the actual one.
 */
case class Equal[A](expected: A) extends Matcher {
  override def matches(actual: Any): Boolean = expected == actual
  override def expectedMsg: String           = String.valueOf(expected)
  override def actualMsg(actual: Any): String = String.valueOf(actual)
}
