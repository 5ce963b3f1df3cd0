package org.ixnotro.internal

/**
 * A mocked method; as a case class, two wrappers of the same method are equal.
 */
case class Method(method: java.lang.reflect.Method) {
  def name: String = method.getName
  def fullName: String = name + parameterTypes.map(_.getSimpleName).mkString("(", ", ", ")")
  def returnType: Class[_] = method.getReturnType
  def parameterTypes: List[Class[_]] = method.getParameterTypes.toList
  def declaredExceptions: List[Class[_]] = method.getExceptionTypes.toList
}
