package org.ixnotro

import java.lang.reflect.InvocationHandler
import org.ixnotro.internal.Method

/**
 * The mocked object's own side: each call on the proxy goes to the context that made it.
 */
class Mock(name: String, context: MockContext) extends InvocationHandler {
  override def invoke(proxy: AnyRef, method: java.lang.reflect.Method, args: Array[AnyRef]): AnyRef =
    context.call(this, Method(method), if (args == null) Nil else args.toList)

  override val toString = name
}
