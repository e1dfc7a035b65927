/*
 * Evaluates a proof-of-work script inside a throwaway WebView. evaluate makes sure the work runs
 * on the main thread. loadPowPage loads the script as an inline HTML page. Once that page finishes
 * loading, it calls the script's pow function, strips quotes from the returned value and passes it
 * to the callback. The view is destroyed after the callback runs.
 */
package com.calverex.smart.login.captcha.jscore.impl

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.captcha.jscore.PowCallback

class WebViewImpl : IJSEngine {

    private fun loadPowPage(
        powJs: String,
        challenge: String,
        systemName: String,
        systemVersion: String,
        callback: PowCallback
    ) {
        val webView = WebView(MicroContext.getApplication())
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        // Start time, used to measure how long the page load plus the pow call take.
        val s = System.currentTimeMillis()
        // The script is wrapped in a script tag so that loading this HTML defines pow before
        // onPageFinished fires.
        webView.loadData(
            "<script>$powJs</script>", "text/html",
            "UTF-8"
        )
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The challenge is inserted without quotes, so it is read as a JavaScript
                // expression. systemName and systemVersion are single-quoted and become string
                // literals.
                webView.evaluateJavascript(
                    "pow($challenge,'$systemName','$systemVersion')"
                ) { value ->
                    val jsT = System.currentTimeMillis() - s
                    // evaluateJavascript delivers the result JSON-encoded. A returned string "abc"
                    // arrives as "\"abc\"" and becomes abc. Every double quote is removed, not
                    // just the outer pair.
                    val jsResult = value.replace("\"", "").trim()
                    "WebViewImpl time=$jsT value=$value result=$jsResult"
                    callback.onResult(jsResult)
                    // Destroyed only after the callback, so each WebView serves exactly one
                    // evaluation.
                    webView.destroy()
                }
            }
        }
    }

    fun evaluate(
        powJs: String,
        challenge: String,
        systemName: String, systemVersion: String, callback: PowCallback
    ) {
        // WebView must be created and used on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadPowPage(
                powJs, challenge, systemName,
                systemVersion, callback
            )
        } else {
            // From a background thread, the whole setup is posted to the main looper, so the
            // callback also runs on the main thread.
            Handler(Looper.getMainLooper()).post {
                loadPowPage(
                    powJs, challenge, systemName,
                    systemVersion, callback
                )
            }
        }
    }

}
