/*
 * Supplies script text held in memory, with scriptTag standing as its path, and keeps compiled
 * code only in memory, so the cache starts empty and is lost with the instance.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

class StringJsScriptImpl constructor(
    private val scriptContent: String,
    private val scriptTag: String
) : FileJsScript, Loggable by Tag("StringJsScriptImpl") {

    private var cachedCode: ByteArray? = null

    override fun getScriptContent(): String {
        return scriptContent
    }

    override fun getScriptPath(): String {
        return scriptTag
    }

    /**
     * Null until setCachedCode is called.
     */
    override fun getCachedCode(): ByteArray? {
        return cachedCode
    }

    override fun setCachedCode(cachedCode: ByteArray) {
        this.cachedCode = cachedCode
    }
}
