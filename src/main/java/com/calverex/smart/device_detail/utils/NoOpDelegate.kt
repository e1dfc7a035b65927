/*
 * Supplies one shared InvocationHandler for dynamic proxies; its handler body is empty, and
 * getNoOpHandler returns the same instance on each call.
 */
package com.calverex.smart.device_detail.utils

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

// 空实现：忽略所有调用并返回 Unit
private val noOpHandler = InvocationHandler { proxy, method, args ->
    handleNoOp(proxy, method, args)
}

private fun handleNoOp(
    proxy :Any?, method: Method?, args:Array<Any?>?
) {
}


fun getNoOpHandler():InvocationHandler{
    return noOpHandler
}
