/*
 * Passes only when call throws an E whose message is exactly message; otherwise the test fails.
 */
package org.ixnotro

trait FailsWith extends Assertions {
  def failsWith[E <: Throwable](message: String)(call: => Any)(implicit manifest: Manifest[E]) {
    try { call } catch {
      case e: Throwable if manifest.runtimeClass.isInstance(e) => e.getMessage mustEqual message; return
    }
    fail("nothing thrown: " + message)
  }
}
