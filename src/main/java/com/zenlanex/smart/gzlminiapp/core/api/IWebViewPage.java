/*
 * Contract for one WebView-backed page: it loads a mini app page path, exposes its WebView and
 * render bridge, and reports load start and failure through OnPageLoadListener and scroll changes
 * through IOnScrollListener. It also covers visibility, back navigation, reload and release.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import android.webkit.WebView;

import com.tuya.smart.gzlminiapp.core.api.IOnLoadMoreListener;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * @Description For API page
 */
public interface IWebViewPage {
    void setOffset(int left, int top);
    boolean canGoBack();
    IWebViewBridge getRenderBridge();
    WebView getWebView();
    void setBackEventHandler(boolean isBackDispatcher);
    boolean isLoading();
    void setVisible(boolean visible);
    void reload();
    void release();
    void setOnPageLoadListener(OnPageLoadListener listener);
    void loadPage(MiniApp miniApp, String pagePath, String extraParam, boolean isDevMode);
    void scrollTo2(String sequenceId, int x, int y);
    void setOnScrollListener(IOnScrollListener listener);
    /**
     * Receives the new and previous scroll offsets in the same order as Android
     * View.onScrollChanged.
     */
    public interface IOnScrollListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
    public interface OnPageLoadListener {
        void onPageStarted(Long startTime);
        void onPageFailed();
    }

    /**
     * The distance is passed together with the listener, so the trigger threshold and the listener
     * are set in one call.
     */
    void setOnLoadMoreListener(int distance, IOnLoadMoreListener listener);

    boolean isReady();
}
