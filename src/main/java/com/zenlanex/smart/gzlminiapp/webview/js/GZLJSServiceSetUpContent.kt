/*
 * Points injection at a bundled service setup script asset, with no inline content and no
 * placeholders.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSServiceSetUpContent : IGZLJSInjectContent {
    override fun getContent(): String? = null

    override fun getAssetPath(): String? = "mini_app_js/gzlServiceSetUp.js"

    override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> = arrayOf()
}
