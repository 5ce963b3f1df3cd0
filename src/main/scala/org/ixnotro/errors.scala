/*
 * Failure types, each an AssertionError mixed with ControlThrowable, so
 * scala.util.control.NonFatal does not match them and catch blocks built on it let them propagate.
 */
package org.ixnotro

import scala.util.control.ControlThrowable

class WtfError(msg: String)     extends AssertionError(msg) with ControlThrowable
class ExpectationError(msg: String) extends AssertionError(msg) with ControlThrowable
class PebkacError(msg: String)      extends AssertionError(msg) with ControlThrowable
class StateError(msg: String)       extends AssertionError(msg) with ControlThrowable
class VerificationError(msg: String) extends AssertionError(msg) with ControlThrowable
class MatcherError(msg: String)      extends AssertionError(msg) with ControlThrowable
/**
 * The message argument may be omitted, so a failure can be raised without any text.
 */
class FailedError(msg: String = "") extends AssertionError(msg) with ControlThrowable
