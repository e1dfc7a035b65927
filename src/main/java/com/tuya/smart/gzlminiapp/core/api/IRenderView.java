/*
 * Declares a page view backed by an Android WebView, with hooks for load-more at a distance, a
 * page-loaded notice, scroll toggling, and a preload-finished listener keyed by render id.
 */
package com.tuya.smart.gzlminiapp.core.api;

import android.webkit.WebView;

public interface IRenderView {
    WebView getWebView();

    void setLoadMoreListener(int distance, IOnLoadMoreListener listener);

    void setOnPageLoadListener(OnPageLoadListener listener);

    void setScrollEnabled(boolean enable);

    interface OnPageLoadListener {
        void onPageLoaded();
    }

    interface OnRenderViewPreloadFinishListener {
        void onRenderPreloadFinished(int renderId);
    }
}
