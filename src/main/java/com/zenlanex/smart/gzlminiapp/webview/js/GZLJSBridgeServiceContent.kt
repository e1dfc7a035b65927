/*
 * Supplies a bundled bridge service script by asset path only, with no inline content and no
 * placeholders.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSBridgeServiceContent : IGZLJSInjectContent {
    override fun getContent(): String? = null
    override fun getAssetPath(): String? = "mini_app_js/gzlJsBridgeService.js"
    override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> = arrayOf()
}
