/*
 * Runs a supplied proof-of-work script by appending the bundled sha256.js asset source to it and
 * handing the combined code, challenge and system details to one shared WebViewImpl. The result
 * comes back asynchronously through the given PowCallback.
 */
package com.calverex.smart.login.captcha.jscore

import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.captcha.jscore.impl.IJSEngine
import com.calverex.smart.login.captcha.jscore.impl.WebViewImpl
import java.io.BufferedReader
import java.io.InputStreamReader

object PowEngineHelper : IJSEngine {

    /**
     * Built on first use and then reused. WebViewImpl still creates a new WebView for every call.
     */
    private val webViewImpl by lazy {
        WebViewImpl()
    }

    fun execute(
        powJs: String,
        challenge: String,
        systemName: String,
        systemVersion: String,
        callback: PowCallback
    ) {
        // The asset is opened and read in full on every execute call. use closes the reader even
        // when reading fails.
        val shaJs = MicroContext.getApplication().assets.open("sha256.js")
        val shaJsStr = BufferedReader(InputStreamReader(shaJs, Charsets.UTF_8)).use { it.readText() }
        webViewImpl.evaluate(
            "$powJs$shaJsStr", challenge, systemName,
            systemVersion, callback
        )
    }
}
