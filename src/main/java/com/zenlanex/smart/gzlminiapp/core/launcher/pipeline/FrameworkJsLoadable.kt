/*
 * Loads a framework JavaScript file by asking GZLFrameworkManager for its content, relative to the
 * framework root, on the first read of script. Instances are compared by that relative path.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

class FrameworkJsLoadable(
    private val frameworkInfo: MiniAppFrameworkInfo,
    private val frameworkFilePath: String
) : JsLoadable, Loggable by Tag("JsFrameworkJsLoadable") {
    override val tag: String = frameworkFilePath

    /**
     * For example, "/framework/a.js" becomes "a.js".
     */
    private val relativePath: String by lazy { stripFrameworkPrefix(frameworkFilePath) }

    /**
     * "framework/a.js" and "/framework/a.js" strip to the same relative path, so they compare
     * equal.
     */
    override fun equals(other: Any?): Boolean = (other is FrameworkJsLoadable) && (other.relativePath == relativePath)

    override fun hashCode(): Int = relativePath.hashCode()

    override val script: JsScript? by lazy {
        createScript()
    }

    private fun createScript(): JsScript? {
        // Paths outside the framework/ prefix log an error and give a null script.
        if (!isFrameworkPath(frameworkFilePath)) {
            if (isLoggable(LogType.E)) errorMessage("Invalid framework js file path: $frameworkFilePath")
            return null
        }

        // A null lookup from the manager also gives a null script, without logging.
        return GZLFrameworkManager.getFrameworkFileContent(frameworkInfo, relativePath)?.let {
            StringJsScriptImpl(it, frameworkFilePath)
        }
    }

    companion object {
        fun isFrameworkPath(path: String): Boolean = path.startsWith("framework/") || path.startsWith("/framework/")
        /**
         * Only the first occurrence of the prefix is cut, so "framework/x/framework/y.js" becomes
         * "x/framework/y.js".
         */
        fun stripFrameworkPrefix(path: String): String = if (isFrameworkPath(path)) {
            if (path.startsWith("/")) {
                path.substringAfter("/framework/")
            } else {
                path.substringAfter("framework/")
            }
        } else {
            path
        }
    }
}
