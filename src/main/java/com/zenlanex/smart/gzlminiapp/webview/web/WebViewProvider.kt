/*
 * Holds a map from string keys to nullable GZLWebView entries, logging under its own tag.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

object WebViewProvider : Loggable by Tag("WebViewProvider") {

    private val webViews: MutableMap<String, GZLWebView?> = mutableMapOf()
}
