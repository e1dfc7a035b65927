/*
 * Concatenates the ray framework scripts named in the preload config into a single inline
 * injection string. It has no asset path and no placeholders.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkConfig
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager

class GZLJSFrameworkRayContent : IGZLJSInjectContent {
    override fun getContent(): String? {
        val rayList = GZLFrameworkConfig.preloadBean?.ray
        // If the ray list is null or empty, a warning is logged and null is returned instead of an
        // empty script.
        if (rayList.isNullOrEmpty()) {
            GZLLog.warn("GZLFrameworkPreloadManager", "ray js content is empty")
            return null
        }
        val contentBuilder = StringBuilder()
        rayList.forEach {
            // An entry "framework/ray/x.js" is read as "ray/x.js" from the current framework info.
            // The pieces are joined in list order with no separators.
            val content = GZLFrameworkManager.getFrameworkFileContent(
                GZLFrameworkManager.getCurrentInfo(),
                it.substringAfter("framework/")
            )
            contentBuilder.append(content)
        }
        GZLLog.debugWithThrowable("GZLFrameworkPreloadManager", "ray js content : \n $contentBuilder")
        return contentBuilder.toString()
    }

    override fun getAssetPath(): String? = null

    override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> = arrayOf()
}
