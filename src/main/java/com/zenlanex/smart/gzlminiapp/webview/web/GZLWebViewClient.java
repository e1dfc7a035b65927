/*
 * The web view sets this client's flags and mini app before a load. onPageStarted stamps the start
 * time and onPageFinished subtracts it, so the two callbacks share that field and a finish report
 * assumes a start ran first. The preload flag gates both reports, and the mini app also gates the
 * finish report.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * The page web view's client: serves the custom web fonts, and tells the web view when a page
 * starts and finishes (a preloaded frame reports its preload, a page its loading time).
 */
public class GZLWebViewClient extends WebViewClient {

    private final CustomWebFontsProvider webFontsProvider;
    /**
     * While true, the web view hears neither page start nor page finish from this client.
     */
    private boolean needPreLoad;
    private MiniApp miniApp;
    private String pageId;
    private boolean fullScreen;
    private String pagePath;
    private long startTime;

    public GZLWebViewClient(CustomWebFontsProvider webFontsProvider) {
        this.webFontsProvider = webFontsProvider;
    }

    public void setNeedPreLoad(boolean needPreLoad) {
        this.needPreLoad = needPreLoad;
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only URLs the provider calls font requests go to it; if it answers null, normal loading
        // takes over.
        if (webFontsProvider.isFontRequest(request.getUrl())) {
            WebResourceResponse response = webFontsProvider.interceptRequest(request.getUrl());
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A monotonic clock that wall-clock changes don't affect: a start at 5000 ms and a finish
        // at 5420 ms report 420 ms.
        startTime = SystemClock.elapsedRealtime();
        if (!needPreLoad && view instanceof GZLWebView) {
            ((GZLWebView) view).notifyPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Other WebView types get no report.
        if (!(view instanceof GZLWebView)) {
            return;
        }
        // Without a mini app nothing is reported, even after a tracked start.
        if (!needPreLoad && miniApp != null) {
            ((GZLWebView) view).notifyPageFinished(SystemClock.elapsedRealtime() - startTime);
        }
    }
}
