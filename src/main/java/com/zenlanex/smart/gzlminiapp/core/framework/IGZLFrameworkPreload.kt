package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** The framework scripts loaded into the JS environments ahead of a mini app. */
interface IGZLFrameworkPreload {
    /** The scripts a mini app must not inject again (the preloaded environment holds them). */
    fun getExcludedScripts(miniApp: MiniApp): List<String>

    /** Hands a new web view's id to the preloaded environments. */
    fun preInjectWebView(webViewId: String)
}
