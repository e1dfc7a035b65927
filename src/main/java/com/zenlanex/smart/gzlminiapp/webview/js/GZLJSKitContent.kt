/*
 * Injects the cached kit script as inline content, with no asset path or placeholders.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache

class GZLJSKitContent : IGZLJSInjectContent {
    override fun getContent(): String? {
        // The cache is turned into text on each call, so what it holds at that moment is logged
        // and injected. The text is never null, even when empty.
        val jsContent = GZLKitJSCache.getJsCache().toString()
        GZLLog.debugWithThrowable("GZLFrameworkPreloadManager", "kit jsContent: $jsContent")
        return jsContent
    }

    override fun getAssetPath(): String? = null

    override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> = arrayOf()
}
