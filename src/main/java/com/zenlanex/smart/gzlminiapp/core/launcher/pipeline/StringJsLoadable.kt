/*
 * Wraps inline script text as a JsLoadable backed by a StringJsScriptImpl. Equality and hashCode
 * use only the content, so loadables with different tags but identical text are equal.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

class StringJsLoadable(override val tag: String, private val scriptContent: String) : JsLoadable {
    override val script: JsScript = StringJsScriptImpl(scriptContent, tag)


    override fun equals(other: Any?): Boolean {
        return other is StringJsLoadable && other.scriptContent == this.scriptContent
    }

    override fun hashCode(): Int {
        return scriptContent.hashCode()
    }
}
