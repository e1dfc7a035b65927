/*
 * Exposes a JavaScript file on disk as a loadable, building a MappedJsScriptImpl with a
 * ScriptCachePathFinder for that file only when script is first read.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl

import java.io.File

class FileJsLoadable(
    override val tag: String,
    private val file: File
) : JsLoadable, Loggable by Tag("FileJsLoadable") {

    override val script: JsScript? by lazy {
        createScript()
    }

    /**
     * Only the File counts, so two instances with different tags but the same file are equal.
     */
    override fun equals(other: Any?): Boolean = other is FileJsLoadable && other.file == file
    override fun hashCode(): Int = file.hashCode()

    private fun createScript(): JsScript {
        return MappedJsScriptImpl(file, ScriptCachePathFinder(file))
    }
}
