/*
 * Implements JSHelper over plain fastjson values instead of a live script engine. Objects are
 * JSONObject, arrays are JSONArray, and functions are strings beginning with "function_id_". The
 * runtime is a bare Any; the script, compile and lifecycle hooks do nothing, and isRuntimeAlive
 * always reports true. The only outward action is callFunction, which sends a numeric callback id
 * and the JSON-encoded arguments to JsonRPC2.triggerCallback.
 */
package com.zenlanex.smart.gzlminiapp.ide.engine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

class IDEJSHelper: JSHelper<Any?, Any> {

    override fun createRuntime(): Any {
        return Any()
    }

    /**
     * Only the prefix is checked, so "function_id_abc" also counts as a function even though
     * callFunction would resolve it to id -1.
     */
    fun isFunction(v: Any?): Boolean {
        return if (v is String) {
            v.startsWith("function_id_")
        } else false
    }

    override fun isUndefined(value: Any?): Boolean {
        return false
    }

    override fun getGlobalObject(t: Any?): Any? {
        return null
    }

    fun getKeys(from: Any?): Array<String>? {
        if (from is JSONObject) {
            // Returns null when the object has no inner map or is not a JSONObject.
            return from.innerMap?.keys?.toTypedArray()
        }
        return null
    }

    override fun getChild(from: Any?, key: String): Any? {
        if (from is JSONObject) {
            return from[key]
        }
        return null
    }

    override fun release(jsObject: Any?) {}
    /**
     * A non-array, including null, reports length 0.
     */
    fun getArrayLength(jsArray: Any?): Int {
        return if (jsArray is JSONArray) {
            jsArray.size
        } else 0
    }

    // Functions arrive as "function_id_<n>"; the numeric id and the arguments go back over JSON-RPC.
    override fun callFunction(runtime: Any?, jsObject: Any?, vararg args: Any?): Any? {
        // A non-string handle is serialized to JSON before the prefix check, so only a string form
        // that contains the prefix yields an id.
        var eventId: String? = null
        if (jsObject is String) {
            eventId = jsObject
        } else if (jsObject != null) {
            eventId = JSON.toJSONString(jsObject)
        }
        var id = -1
        // Example: "function_id_7" becomes "7", so id is 7. "function_id_x" fails toIntOrNull and
        // gives -1. A handle without the prefix keeps -1, and the callback is still triggered with
        // that id.
        if (eventId != null && eventId.contains("function_id_")) {
            id = eventId.replace("function_id_", "").toIntOrNull()?:-1
        }
        JsonRPC2.triggerCallback(id, JSON.toJSONString(args))
        // No result comes back from the other side; callers always get Unit.
        return Unit
    }

    /**
     * The runtime argument is unused. The array round-trips through a JSON string and comes back
     * as a parsed JSONArray.
     */
    fun toJsArray(runtime: Any, array: Array<Any>): Any? {
        return JSON.parseArray(JSON.toJSONString(array))
    }

    fun isArray(from: Any?): Boolean {
        return from is JSONArray
    }

    fun toJavaValue(jsObject: Any): Any {
        return jsObject
    }

    override fun toJson(value: Any?): String? {
        var result: String? = null
        try {
            // On a serialization failure the stack trace is printed and null is returned.
            result = JSON.toJSONString(value)
        } catch (err: Exception) {
            err.printStackTrace()
        }
        return result
    }

    override fun executeScript(t: Any?, script: JsScript) {}
    override fun destroyRuntime(t: Any?) {}

    override fun isRuntimeAlive(runtime: Any?): Boolean {
        return true
    }

    override fun evaluate(t: Any?, script: String?, tagName: String?) {}
    fun toJsObject(runtime: Any, map: Map<String, Any>): Any? {
        val mapJson = JSON.toJSONString(map)
        return JSON.parseObject(mapJson)
    }

    fun getArrayItem(from: Any?, index: Int): Any? {
        return if (from is JSONArray) {
            // The index is not range-checked here before it reaches JSONArray.
            from[index]
        } else null
    }

    override fun getProperty(from: Any?, key: String): Any? {
        if (from is JSONObject) {
            return from[key]
        }
        return null
    }

    /**
     * Any non-null value counts as valid.
     */
    override fun isValid(value: Any?): Boolean = value != null

    override fun invokeFunction(engine: Any?, fn: Any?, vararg args: Any?) {
        // The runtime is passed as null, because callFunction never reads it.
        callFunction(null, fn, *args)
    }

    // Values are plain JSON on this side: nothing to retain or copy.
    override fun retain(value: Any?): Any? = value

    override fun duplicate(value: Any): Any = value

    // The scripts run in the IDE, so nothing is compiled here.
    override fun compile(runtime: Any?, js: String?, fileName: String?): ByteArray? = null

    override fun executeBytecode(runtime: Any?, byteArray: ByteArray?) {}

}
