// Stand-in for the voice-assistant SDK's web page controller (no registry serves the SDK), written
// from its callers (TVSWebView, TVSWebAuthActivity): it drives the given web view. The SDK's
// account pages are the maker's server, which this program lacks: a page loads as a plain URL, and
// no auth result comes back, so the listener is kept but never called.
package com.tencent.ai.tvs.web;

import android.webkit.WebView;

import com.tencent.ai.tvs.core.common.TVSDevice;

import unnamed.CPAuthResultListener;

public class TVSWebController {
    private final WebView webView;
    private boolean showTitle = true;
    private TVSDevice device;
    private CPAuthResultListener authResultListener;

    public TVSWebController(WebView webView) {
        this.webView = webView;
    }

    /** Whether the page shows its own title bar. */
    public void a(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** The device the pages act for. */
    public void a(TVSDevice device) {
        this.device = device;
    }

    /** The listener of the auth pages' results. */
    public void a(CPAuthResultListener authResultListener) {
        this.authResultListener = authResultListener;
    }

    /** Loads the page. */
    public void b(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
