package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * The page web view's chrome client: a video's fullscreen view is shown over the page's screen
 * until the page leaves fullscreen.
 */
public class GZLWebChromeClient extends WebChromeClient {

    /** One fullscreen view at a time across all clients. */
    public static View customView;
    public CustomViewCallback customViewCallback;
    public GZLWebView webView;

    public GZLWebChromeClient(GZLWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (customView != null) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            customView = null;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A pending fullscreen request is dismissed and this one is dropped.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            return;
        }
        customView = view;
        customViewCallback = callback;
        Activity activity = webView != null ? webView.getActivity() : null;
        if (activity != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
