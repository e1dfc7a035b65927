/*
 * Carries out the engine-neutral JSHelper operations with the V8 Java bindings. These cover
 * creating and closing runtimes, running scripts with reuse of compiled code caches, turning Java
 * maps and arrays into V8 values, and reading properties and elements. Every V8Object it returns
 * is a handle the caller owns and must close through release; retain and duplicate hand out new
 * handles to the same JS value through twin. Calls to functions go through the private call
 * method, which packs the arguments into a temporary V8Array and closes it afterwards.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.MappedJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.utils.V8ObjectConverter
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import com.eclipsesource.v8.utils.ArrayBuffer
import com.eclipsesource.v8.utils.V8ObjectUtils

class WrapperV8Helper : JSHelper<V8, V8Object>, Loggable by Tag("WrapperV8Helper") {

    override fun createRuntime(): V8 {
        return V8.createV8Runtime()
    }

    override fun destroyRuntime(runtime: V8?) {
        if (runtime == null) {
            return
        }
        try {
            // V8 throws IllegalStateException here, for instance while handles from this runtime
            // are still open. The exception is logged and not rethrown.
            runtime.close()
        } catch (e: IllegalStateException) {
            GZLLog.error("WrapperV8Helper", "==GZL==$e")
        }
    }

    override fun isRuntimeAlive(runtime: V8?): Boolean = runtime != null && !runtime.isReleased

    fun isInvalid(value: V8Object?): Boolean = value == null || value.isReleased

    override fun isValid(value: V8Object?): Boolean = !isInvalid(value)

    override fun isUndefined(value: V8Object?): Boolean = value == null || value.isUndefined

    fun isArray(from: V8Object?): Boolean = from is V8Array

    fun isFunction(v: V8Object?): Boolean = v is V8Function

    override fun evaluate(t: V8?, script: String?, tagName: String?) {
        // A null runtime does nothing. The line offset of 0 makes error positions count from the
        // script's first line.
        t?.executeVoidScript(script, tagName, 0)
    }

    override fun executeScript(t: V8?, s: JsScript) {
        if (t == null) return
        when (s) {
            is FileJsScript -> {
                // On the first run the cache is null, so the script compiles from source and the
                // produced cache is stored back into s. Later runs of the same script pass that
                // cache in.
                val codeCache = s.cachedCode
                val script = t.createUnboundScript(s.scriptContent, s.scriptPath, codeCache)
                script.compile()
                script.run()
                if (codeCache == null) {
                    script.codeCache?.let { s.setCachedCode(it) }
                }
                // The native unbound script is freed after each run; the code cache stays stored
                // in s.
                script.destroy()
            }

            is MappedJsScript -> {
                // The memory-mapped form passes the script and cache buffers with their remaining
                // byte counts. The cache length is 0 when there is no cache.
                val buffer = s.scriptBuffer ?: throw IllegalStateException("Script buffer is null")
                val codeCache = s.cacheBuffer
                val script = t.createUnboundScript(
                    buffer,
                    buffer.remaining(),
                    s.scriptPath,
                    codeCache,
                    codeCache?.remaining() ?: 0
                )
                script.compile()
                script.run()
                if (codeCache == null) {
                    script.codeCache?.let { s.setCachedCode(it) }
                }
                script.destroy()
            }

            else -> {
                // Only file and mapped scripts can be run; any other JsScript type is rejected.
                throw IllegalArgumentException("Unknown script type: ${s.javaClass}")
            }
        }
    }

    fun createObject(runtime: V8, map: Map<String, Any>): V8Object? =
        V8ObjectUtils.toV8Object(runtime, map)

    fun createArray(runtime: V8, array: Array<Any>): V8Object? =
        V8ObjectUtils.toV8Array(runtime, array.toList())

    override fun toJson(value: V8Object?): String? {
        return if (null != value) {
            val runtime = value.runtime
            // Calls the runtime's own JSON.stringify with the value as its only argument.
            val jsonObj = runtime.getObject("JSON")
            val arr = V8Array(runtime)
            arr.push(value)

            val ret = jsonObj.executeStringFunction("stringify", arr)

            // Only the temporary handles are closed; the value's handle still belongs to the
            // caller.
            arr.close()
            jsonObj.close()
            ret
        } else {
            null
        }
    }

    override fun duplicate(value: V8Object): V8Object = value.twin()

    override fun retain(value: V8Object?): V8Object? = value?.twin()

    override fun release(jsObject: Any?) {
        if (jsObject is V8Value && !jsObject.isReleased) {
            jsObject.close()
        }
    }

    fun getWindowObject(t: V8?): V8Object? = t?.getObject("window")

    /** The runtime itself is V8's global object; a new handle on it. */
    override fun getGlobalObject(runtime: V8?): V8Object? = runtime?.twin()

    override fun getChild(from: V8Object?, objectName: String): V8Object? {
        if (isInvalid(from)) {
            return null
        }
        return from?.getObject(objectName)
    }

    override fun getProperty(from: V8Object?, key: String): Any? {
        if (from == null) {
            return null
        }
        return from[key]
    }

    fun getElementAt(from: V8Object?, index: Int): Any? {
        if (from == null) return null
        // For a plain object, the index picks a key in the order that keys returns. For example,
        // {a:1, b:2} with index 1 reads b and gives 2.
        if (from is V8Array) return from[index]
        val keys = from.keys
        val key = keys.getOrNull(index)
        return if (from.contains(key)) from.get(key) else null
    }

    fun getArrayLength(jsArray: V8Object?): Int {
        // Returns 0 for null and for any value that is not a V8Array, including plain objects.
        if (jsArray == null || !isArray(jsArray)) {
            return 0
        }
        return (jsArray as V8Array).length()
    }

    fun getKeys(from: V8Object?): Array<String>? {
        // Arrays and functions give null instead of their keys.
        if (from == null || from is V8Array || from is V8Function) {
            return null
        }
        return from.keys
    }

    override fun callFunction(
        runtime: V8?,
        jsObject: V8Object?,
        vararg args: Any?
    ): V8Object? = call(runtime, jsObject, *args) as? V8Object

    /** The bridge hands in its engine object, not the runtime: the function's own runtime is used. */
    override fun invokeFunction(engine: Any?, fn: Any?, vararg args: Any?) {
        val function = fn as? V8Object ?: return
        if (function.isReleased) return
        call(function.runtime, function, *args)
    }

    /**
     * V8 has no bytecode path: compile always yields null and executeBytecode throws.
     */
    override fun compile(runtime: V8?, js: String?, fileName: String?): ByteArray? = null

    override fun executeBytecode(runtime: V8?, byteArray: ByteArray?) {
        throw UnsupportedOperationException("V8 runs no bytecode")
    }

    private fun call(
        runtime: V8?,
        jsObject: V8Object?,
        vararg args: Any?
    ): Any? {
        // Returns null when there is no runtime, when the target is not a live V8Function, or when
        // the JS call throws.
        if (runtime == null) return null
        return if (jsObject is V8Function && !jsObject.isReleased) {
            val parameters = V8Array(runtime)
            args.forEach { arg ->
                if (arg is Boolean || arg is Number || arg is String || arg is Array<*> || arg is ArrayBuffer || arg is V8Value) {
                    V8ObjectUtils.pushValue(runtime, parameters, arg)
                } else if (arg is List<*> || arg is Map<*, *>) {
                    V8ObjectUtils.pushValue(runtime, parameters, arg)
                } else {
                    // Values V8 cannot take directly are converted first
                    V8ObjectUtils.pushValue(
                        runtime, parameters, arg?.let { with(V8ObjectConverter) { it.normalize() } }
                    )
                }
            }
            try {
                // No receiver object is passed to the function.
                val ret = jsObject.call(null, parameters)
                ret
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                // The argument array is closed on success and on failure. Any returned V8 handle
                // stays open for the caller.
                parameters.close()
            }
        } else {
            GZLLog.debug(
                "V8EngineBridge",
                "setInterval callback object is null or not a function." + jsObject
            )
            null
        }
    }
}
