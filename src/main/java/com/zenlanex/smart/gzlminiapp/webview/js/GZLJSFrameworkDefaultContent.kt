/*
 * Joins the default framework scripts listed in the preload config into one inline injection
 * string. It has no asset path and no placeholders.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkConfig
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager

class GZLJSFrameworkDefaultContent: IGZLJSInjectContent {
    override fun getContent(): String? {
        val defaultList = GZLFrameworkConfig.preloadBean?.default
        // A null or empty list logs a warning and returns null rather than an empty script.
        if (defaultList.isNullOrEmpty()) {
            GZLLog.warn("GZLFrameworkPreloadManager", "default framework js content is empty")
            return null
        }
        val contentBuilder = StringBuilder()
        defaultList.forEach {
            // substringAfter keeps the whole entry when "framework/" is missing, and
            // "framework/base/a.js" becomes "base/a.js". The pieces are appended in list order
            // with no separator.
            val content = GZLFrameworkManager.getFrameworkFileContent(
                GZLFrameworkManager.getCurrentInfo(),
                it.substringAfter("framework/")
            )
            contentBuilder.append(content)
        }
        GZLLog.debugWithThrowable("GZLFrameworkPreloadManager", "default framework js: \n $contentBuilder")
        return contentBuilder.toString()
    }

    override fun getAssetPath(): String? = null

    override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> = arrayOf()
}
