/*
 * Injects one inline line that sets window.gzlConstant.eventIdentifier to a value taken from the
 * mini app's hash code.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSEventDentifierContent : IGZLJSInjectContent {
    /**
     * The backslash stops Kotlin templating, so the text keeps a literal ${eventIdentifier} token.
     */
    override fun getContent(): String? =
        "window.gzlConstant.eventIdentifier = '\${eventIdentifier}';"

    override fun getAssetPath(): String? = null

    override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> {
        // A null miniApp gives an empty string rather than null.
        val eventIdentifier = miniApp?.hashCode()?.toString() ?: ""
        GZLLog.debugWithThrowable(
            "GZLFrameworkPreloadManager",
            "inject identifier = $eventIdentifier"
        )
        return arrayOf(
            "eventIdentifier".toPlaceholder() to eventIdentifier
        )
    }
}
