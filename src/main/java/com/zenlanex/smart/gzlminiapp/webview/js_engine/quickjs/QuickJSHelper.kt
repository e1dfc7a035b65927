/*
 * Adapts QuickJS to the engine-neutral JSHelper interface, so shared engine code can compile, run,
 * call and read scripts without knowing the QuickJS types. Most methods accept null contexts or
 * objects and return null, 0 or false, or do nothing, instead of throwing. The read helpers index
 * a JSArray directly and walk a plain object through its own property names. The write helpers
 * turn Kotlin maps into JS objects by a JSON round trip. setupConsole has to run on a new context
 * before any script uses console, and hold/release pair up to keep an object alive and then free
 * it.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.quickjs.JSArray
import com.zenlanex.smart.gzlminiapp.quickjs.JSCallFunction
import com.zenlanex.smart.gzlminiapp.quickjs.JSFunction
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext

class QuickJSHelper : JSHelper<QuickJSContext, JSObject> {
    override fun isValidContext(runtime: QuickJSContext?): Boolean {
        return runtime != null
    }

    /**
     * Only JSFunction values are invoked. A thrown error is logged and turned into null, so the
     * caller sees the same result as a function that returned nothing.
     */
    override fun callFunction(runtime: QuickJSContext?, jsObject: JSObject?, vararg args: Any?): Any? {
        if (runtime == null) {
            return null
        }

        if (jsObject is JSFunction) {
            return try {
                jsObject.call(*args)
            } catch (e: Exception) {
                GZLLog.debug("QuickJSHelper", "callFunction error:$jsObject($args) $e")
                null
            }
        } else {
            GZLLog.debug("QuickJSHelper", "$jsObject callback JSObject is null or not a function.")
        }
        return null
    }

    override fun compileScript(
        runtime: QuickJSContext?,
        js: String?,
        tagName: String?
    ): ByteArray? {
        // A null or empty script gives null bytecode without touching the context.
        if (TextUtils.isEmpty(js)) {
            return null
        }
        return runtime?.compile(js, tagName)
    }

    override fun createContext(): QuickJSContext {
        return QuickJSContext.create(0)
    }

    override fun destroyContext(t: QuickJSContext?) {
        t?.destroyContext()
    }

    override fun executeBytecode(t: QuickJSContext?, byteArray: ByteArray?) {
        t?.execute(byteArray)
    }

    override fun evaluateScript(
        t: QuickJSContext?,
        script: String?,
        tagName: String?
    ) {
        t?.evaluate(script, tagName)
    }

    override fun getObjectProperty(from: JSObject?, objectName: String): JSObject? {
        return from?.getJSObjectProperty(objectName)
    }

    /**
     * Always false, so no value is ever handled as an ArrayBuffer on this engine.
     */
    override fun isArrayBuffer(value: JSObject?): Boolean = false

    /**
     * On a plain object the index selects the nth own property name. For example, {a:1,b:2} with
     * index 1 reads "b" and returns 2. An index past the last name gives null.
     */
    override fun getElement(from: JSObject?, index: Int): Any? {
        if (from == null) {
            return null
        }
        return if (from is JSArray) {
            from.get(index)
        } else {
            val propertyNames: JSArray = from.ownPropertyNames
            if (index < propertyNames.length()) {
                val attrName = propertyNames[index].toString()
                from.getProperty(attrName)
            } else {
                null
            }
        }
    }

    /**
     * Plain objects and functions report a length of 0, as do arrays that are null.
     */
    override fun getArrayLength(jsArray: JSObject?): Int {
        if (jsArray == null || !isArray(jsArray)) {
            return 0
        }
        return (jsArray as JSArray).length()
    }

    /**
     * Null means "not a plain object" (null, array or function), while an empty array means an
     * object with no own properties, so callers can tell the two apart.
     */
    override fun getPropertyNames(from: JSObject?): Array<String>? {
        if (from == null || from is JSArray || from is JSFunction) {
            return null
        }
        val propertyNames: JSArray = from.ownPropertyNames
        val numberProps: Int = propertyNames.length()
        return if (numberProps < 1) {
            arrayOf<String>()
        } else {
            val names = ArrayList<String>()
            for (i in 0 until numberProps) {
                val attrName = propertyNames[i].toString()
                names.add(attrName)
            }
            names.toTypedArray()
        }
    }


    override fun getProperty2(from: JSObject?, key: String): Any? {
        if (from == null) {
            return null
        }
        return from.getProperty(key)
    }

    /**
     * Reads the global "window" property, so it is null until a script defines it.
     */
    override fun getWindowObject(t: QuickJSContext?): JSObject? {
        return t?.globalObject?.getJSObjectProperty("window")
    }

    override fun isArray(from: JSObject?): Boolean {
        return from is JSArray
    }

    override fun isFunction(v: JSObject?): Boolean {
        return v is JSFunction
    }

    /**
     * Evaluating this first creates the global console object and replaces any earlier one. Each
     * method then logs its joined arguments under one tag and returns null. log and info go to
     * verbose, debug and error go to debug, and warn goes to error.
     */
    override fun setupConsole(runtime: QuickJSContext) {
        runtime.evaluate("var console = {};")
        // The cast holds because the line before has just assigned an object literal to console.
        val console = runtime.globalObject.getProperty("console") as JSObject
        console.setProperty("log", JSCallFunction {
            consoleLog("-----qjs.console------", this, it)
        })
        console.setProperty("debug", JSCallFunction {
            consoleDebug("-----qjs.console------", this, it)
        })
        console.setProperty("info", JSCallFunction {
            consoleInfo("-----qjs.console------", this, it)
        })
        console.setProperty("warn", JSCallFunction {
            consoleWarn("-----qjs.console------", this, it)
        })
        console.setProperty("error", JSCallFunction {
            consoleError("-----qjs.console------", this, it)
        })
    }


    private fun consoleLog(pre: String, it: QuickJSHelper, os: Array<out Any?>): Any? {
        GZLLog.verbose(pre, it.argsToString(os))
        return null
    }

    private fun consoleDebug(pre: String, it: QuickJSHelper, os: Array<out Any?>): Any? {
        GZLLog.debug(pre, it.argsToString(os))
        return null
    }

    private fun consoleInfo(pre: String, it: QuickJSHelper, os: Array<out Any?>): Any? {
        GZLLog.verbose(pre, it.argsToString(os))
        return null
    }

    private fun consoleWarn(pre: String, it: QuickJSHelper, os: Array<out Any?>): Any? {
        GZLLog.error(pre, it.argsToString(os))
        return null
    }

    private fun consoleError(pre: String, it: QuickJSHelper, os: Array<out Any?>): Any? {
        GZLLog.debug(pre, it.argsToString(os))
        return null
    }


    /**
     * Nested arrays are flattened recursively, and each item gets a trailing space. For example,
     * ("a", [1,2]) builds "a " and then "1 2 " plus a space, giving "a 1 2  ". Any exception gives
     * an empty string.
     */
    private fun argsToString(args: Array<out Any?>): String =
        try {
            val buffer = StringBuilder()
            for (arg in args) {
                if (arg is Array<*>) {
                    buffer.append(argsToString(arg))
                    buffer.append(" ")
                } else {
                    buffer.append("$arg")
                    buffer.append(" ")
                }
            }
            buffer.toString()
        } catch (e: Exception) {
            ""
        }

    override fun stringify(jsObject: JSObject?): String? {
        return jsObject?.stringify()
    }

    override fun createArray(runtime: QuickJSContext, array: Array<Any?>): JSObject? {
        val jsArray: JSArray = runtime.createNewJSArray()

        for (i in array.indices) {
            val it = array[i]
            // Only Map elements are converted, through parseMap. Any other value, including a
            // nested list, is stored as it is at the same index.
            val obj = (if (it is Map<*, *>) parseMap(runtime,it as Map<String,Any?>) else it)
            jsArray.set(obj, i)
        }
        return jsArray
    }


    /**
     * The result is a new JS object parsed from JSON text, so later changes to the map are not
     * seen in it.
     */
    override fun parseMap(runtime: QuickJSContext, map: Map<String, Any?>): JSObject? {
        val s = JSON.toJSONString(map)

        return runtime.parseJSON(s)
    }

    /**
     * Returns the same object after hold(), so the call can be chained.
     */
    override fun holdObject(jsObject: JSObject) =
        jsObject.apply {
            hold()
        }

    /**
     * Values that are not JSObjects are ignored, and a failing release is printed rather than
     * thrown to the caller.
     */
    override fun releaseObject(jsObject: Any?) {
        if (jsObject is JSObject) {
            try {
                jsObject.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
