/*
 * Case class holding a single value of any type, with structural equality.
 */
package org.ixnotro

case class IxnotroResult[A](value: A)
