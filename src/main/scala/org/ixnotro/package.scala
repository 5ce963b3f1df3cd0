package org

/**
 * JUnit 4's annotations under the library's own names.
 */
package object ixnotro {
  type Test = org.junit.Test
  type Ignore = org.junit.Ignore
  type Before = org.junit.Before
  type After = org.junit.After
  type BeforeClass = org.junit.BeforeClass
  type AfterClass = org.junit.AfterClass
}
