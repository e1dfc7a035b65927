package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * Operations the JS engines (BaseJSEngine) and their bridges (BaseGZLJSBridgeJavaApiImpl) run on a
 * runtime T and its value handles V; each engine (WrapperV8Helper, QuickJSHelper) implements them.
 * Written from those callers' names. A handle handed out here is the caller's to release.
 */
interface JSHelper<T, V> {
    fun createRuntime(): T

    /** Runs once on a fresh runtime, before any script. */
    fun initRuntime(runtime: T) {}

    fun isRuntimeAlive(runtime: T?): Boolean

    fun destroyRuntime(runtime: T?)

    /** A handle that may still be used (not null, not released). */
    fun isValid(value: V?): Boolean

    fun isUndefined(value: V?): Boolean

    fun getGlobalObject(runtime: T?): V?

    /** A property's value as a plain Java value (string, number, boolean) or a handle. */
    fun getProperty(from: V?, key: String): Any?

    /** A property that is itself an object or function, as a new handle. */
    fun getChild(from: V?, key: String): V?

    /** Calls the function [fn] with [args]; an object result comes back as a handle. */
    fun callFunction(runtime: T?, fn: V?, vararg args: Any?): V?

    /** Calls [fn] for the bridge, whatever the engine object handed in; the result is dropped. */
    fun invokeFunction(engine: Any?, fn: Any?, vararg args: Any?)

    /** A second handle on the same value, kept past the call that handed the first one in. */
    fun retain(value: V?): V?

    fun duplicate(value: V): V

    fun release(value: Any?)

    fun toJson(value: V?): String?

    fun evaluate(runtime: T?, script: String?, tagName: String?)

    fun executeScript(runtime: T?, script: JsScript)

    fun compile(runtime: T?, js: String?, fileName: String?): ByteArray?

    fun executeBytecode(runtime: T?, byteArray: ByteArray?)
}
