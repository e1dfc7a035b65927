package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.eclipsesource.v8.V8
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/**
 * A script handed to a V8 runtime to be compiled and then run. The J2V8 engine the container uses
 * keeps no compiled-code cache, so [compile] leaves [codeCache] empty (the helper then keeps the
 * cache it was given) and [run] executes the source under its path.
 */
class V8UnboundScript internal constructor(
    private val runtime: V8,
    private val source: String?,
    private val name: String?,
) {
    var codeCache: ByteArray? = null
        private set

    fun compile() {}

    fun run() {
        runtime.executeVoidScript(source, name, 0)
    }

    fun destroy() {}
}

fun V8.createUnboundScript(source: String?, name: String?, codeCache: ByteArray?): V8UnboundScript =
    V8UnboundScript(this, source, name)

fun V8.createUnboundScript(
    buffer: ByteBuffer,
    length: Int,
    name: String?,
    codeCache: ByteBuffer?,
    cacheLength: Int,
): V8UnboundScript {
    val text = buffer.duplicate()
    text.limit(text.position() + length)
    return V8UnboundScript(this, StandardCharsets.UTF_8.decode(text).toString(), name)
}
