/*
 * Runs a class marked with the aliased annotations through JUnit and checks from its log which
 * methods ran.
 */
package example

import org.ixnotro._
import org.junit.runner.JUnitCore

object Annotated {
  var calls = List[String]()
  @BeforeClass def beforeClass() { calls :+= "beforeClass" }
  @AfterClass def afterClass() { calls :+= "afterClass" }
}

class Annotated extends Assertions {
  import Annotated.calls
  @Before def before() { calls :+= "before" }
  @After def after() { calls :+= "after" }
  @Test def runs() { calls :+= "test" }
  @Ignore @Test def ignored() { calls :+= "ignored" }
  @Test def skipped() { skipIf(false); calls :+= "not skipped" }
}

class AnnotationsTest extends Assertions {
  @Test def junitRunsTheAliasedAnnotations() {
    val result = JUnitCore.runClasses(classOf[Annotated])
    result.getFailureCount mustEqual 0
    result.getIgnoreCount mustEqual 1
    result.getAssumptionFailureCount mustEqual 1
    // The log is sorted because JUnit fixes no method order; before and after appear twice, for
    // runs and skipped, never for the ignored test, and "not skipped" must be absent.
    Annotated.calls.sorted mustEqual List("after", "after", "afterClass", "before", "before", "beforeClass", "test")
  }
}
