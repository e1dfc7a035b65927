/*
 * Loads a JavaScript asset by path the first time script is read, optionally lets a subclass
 * rewrite its text, and wraps the result in a StringJsScriptImpl named by the asset path.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

open class AssetJsLoadable(private val assetPath: String) : JsLoadable, Loggable by Tag("AssetJsLoadable") {
    override val tag: String = assetPath
    /**
     * Null until script is first read, and stays null when transformRawContent returns null, so
     * identity then stays the asset path.
     */
    private var processedContent: String? = null

    override val script: JsScript? by lazy {
        loadFromAssets()
    }

    // Once loaded, a transformed script is identified by its content instead of its path
    private fun identityKey(): String = processedContent ?: assetPath

    override fun equals(other: Any?): Boolean = other is AssetJsLoadable && other.identityKey() == identityKey()
    override fun hashCode(): Int = identityKey().hashCode()

    /**
     * Subclasses override this to rewrite the raw text; returning null keeps the raw content
     * unchanged.
     */
    protected open fun transformRawContent(rawContentString: String): String? = null

    private fun loadFromAssets(): JsScript? {
        val rawContent = GZLFileUtils.readAssetsFile(GZLWrapper.instance.application, assetPath)
        // A missing or empty asset gives a null script, and lazy caches that null, so no later
        // read retries the load.
        if (rawContent.isNullOrEmpty()) {
            if (isLoggable(LogType.E)) errorMessage("Failed to load js script form assets: $assetPath")
            return null
        }
        val transformedContent = transformRawContent(rawContent)
        processedContent = transformedContent
        val target = transformedContent ?: rawContent
        return StringJsScriptImpl(target, assetPath)
    }
}
