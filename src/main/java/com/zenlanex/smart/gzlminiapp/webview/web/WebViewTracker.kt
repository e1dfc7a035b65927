/*
 * Tracks WebViews by weak reference, each mapped to an id string, with this object serving as the
 * reference queue. Its run loop drains the references of collected views, drops their entries and
 * logs each id at verbose level.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.webkit.WebView
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

object WebViewTracker : ReferenceQueue<WebView>(), Runnable, Loggable by Tag("WebViewTracker") {

    private val monitorThread = Thread(this, "WebViewMonitor")
    private val trackedViews = mutableMapOf<WeakReference<WebView>, String>()

    override fun run() {
        // Drains the references of collected WebViews without blocking
        while (true) {
            // poll gives null once the queue is empty, which ends run rather than waiting.
            val reference = poll() as WeakReference<*>? ?: return
            // WeakReference compares by identity, so only the same queued reference object finds
            // its entry.
            val id = trackedViews.remove(reference)
            if (isLoggable(LogType.V)) {
                verbose("Remove WebView: <$id>")
            }
        }
    }
}
