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
        val method =
            jsBridgeJavaApiImp.javaClass.declaredMethods.find { method: Method -> method.name == methodName }
        if (method != null) {
            try {
                // Any invocation failure, including an argument-count or type mismatch, is caught
                // and turns into a null result, the same as when no method matches.
                result = method.invoke(jsBridgeJavaApiImp, *params)
            } catch (tr: Exception) {
                tr.printStackTrace()
                GZLLog.d(logTag, "JSFunction invoke error findMethod=${method.name},params=$params")
            }
        }
        return result
    }

}
