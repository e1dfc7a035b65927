package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * A script that the container injects into a mini app's JS engine: its text, or the asset that
 * holds it, and the placeholders (see toPlaceholder) to fill in for the mini app.
 */
interface IGZLJSInjectContent {
    fun getContent(): String?

    fun getAssetPath(): String?

    fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>>
}
