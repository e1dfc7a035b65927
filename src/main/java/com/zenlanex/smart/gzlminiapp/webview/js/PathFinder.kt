package com.zenlanex.smart.gzlminiapp.webview.js

/**
 * Where a script's compiled code is cached; null when it has no cache location.
 */
interface PathFinder {
    fun getPath(): String?
}
