package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.quickjs.JSCallFunction

import java.lang.reflect.Method

/**
 * Exposes one named method of a Java object as a callable JS function; the lookup happens by name
 * on every call.
 */
internal class MyJSCallFunction(
    private val jsBridgeJavaApiImp: Any,
    private val methodName: String
) : JSCallFunction {
    private val logTag = "MyJSCallFunction"

    override fun call(vararg params: Any?): Any? {
        var result: Any? = null
        // Only methods declared on the object's own class are searched, not inherited ones; with
        // overloads, the first match by name wins regardless of parameter count.
        // The compiler's bridge for a generic override (setTimeout(Object, int, Object[])) is not
        // marked varargs, so it is skipped; the real method beside it always matches.
        val method =
            jsBridgeJavaApiImp.javaClass.declaredMethods.find { method: Method -> method.name == methodName && !method.isBridge }
        if (method != null) {
            try {
                // Any invocation failure, including an argument-count or type mismatch, is caught
                // and turns into a null result, the same as when no method matches.
                result = method.invoke(jsBridgeJavaApiImp, *packArgs(method, params))
            } catch (tr: Exception) {
                tr.printStackTrace()
                GZLLog.debug(logTag, "JSFunction invoke error findMethod=${method.name},params=$params")
            }
        }
        return result
    }

    private fun packArgs(method: Method, params: Array<out Any?>): Array<Any?> {
        val types = method.parameterTypes
        val fixed = types.size - 1
        if (!method.isVarArgs || (params.size == types.size && types[fixed].isInstance(params[fixed]))) {
            return arrayOf(*params)
        }
        val rest = java.lang.reflect.Array.newInstance(types[fixed].componentType, maxOf(params.size - fixed, 0))
        for (i in fixed until params.size) java.lang.reflect.Array.set(rest, i - fixed, params[i])
        return arrayOf(*params.copyOfRange(0, minOf(fixed, params.size)), rest)
    }

}
