/*
 * Wraps any Throwable in a RuntimeException, keeping the original as its cause.
 */
package org.ixnotro

class ExceptionWrapper(t: Throwable) extends RuntimeException(t)
