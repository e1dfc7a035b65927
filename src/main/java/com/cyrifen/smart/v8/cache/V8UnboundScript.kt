/*
 * Wraps a native script handle created from either a String or a ByteBuffer source, with an
 * optional code cache. The native create call returns a pointer, and every later call passes that
 * pointer back. compile, run and getCodeCache act on that handle, and destroy or finalize releases
 * it.
 */
package com.cyrifen.smart.v8.cache

import java.nio.ByteBuffer

class V8UnboundScript {
    /**
     * Holds the native handle, where zero means that no native object is held.
     */
    private var nativeScriptPtr: Long = 0L

    constructor (runtimePtr: Long, scriptContent: String, scriptName: String?, codeCache: ByteArray?) {
        nativeScriptPtr = nativeCreate(runtimePtr, scriptName, scriptContent, codeCache)
    }

    constructor (
        runtimePtr: Long,
        scriptContent: ByteBuffer,
        scriptContentLength: Int,
        scriptName: String?,
        codeCache: ByteBuffer? = null,
        codeCacheLength: Int = 0
    ) {
        // The buffer form passes explicit lengths, so only the first scriptContentLength and
        // codeCacheLength bytes are meant to be used; the code cache defaults to null and 0.
        this.nativeScriptPtr = nativeCreateByBuffer(runtimePtr, scriptName, scriptContent, scriptContentLength, codeCache, codeCacheLength)
    }

    fun compile() {
        nativeCompile(nativeScriptPtr)
    }

    /**
     * The pointer is zeroed after release, so a second destroy, or a finalize after destroy, does
     * not free it again.
     */
    fun destroy() {
        if (nativeScriptPtr != 0L) {
            nativeDestroy(nativeScriptPtr)
            nativeScriptPtr = 0L
        }
    }

    /**
     * Runs at garbage collection and releases the handle only if destroy was not already called.
     */
    protected fun finalize() {
        if(nativeScriptPtr != 0L) {
            nativeDestroy(nativeScriptPtr)
            nativeScriptPtr = 0L
        }
    }

    fun getCodeCache() : ByteArray? {
        return nativeGetCodeCache(nativeScriptPtr)
    }

    fun run() {
        nativeRun(nativeScriptPtr)
    }

    private external fun nativeCreate(runtimePtr: Long, scriptName: String?, scriptContent: String, codeCache: ByteArray?): Long

    private external fun nativeCreateByBuffer(
        runtimePtr: Long,
        scriptName: String?,
        scriptContent: ByteBuffer,
        scriptContentLength: Int,
        codeCache: ByteBuffer?,
        codeCacheLength: Int
    ):Long

    private external fun nativeCompile(nativeScriptPtr: Long)
    private external fun nativeDestroy(nativeScriptPtr: Long)
    private external fun nativeGetCodeCache(nativeScriptPtr: Long): ByteArray?
    private external fun nativeRun(nativeScriptPtr: Long)
}
