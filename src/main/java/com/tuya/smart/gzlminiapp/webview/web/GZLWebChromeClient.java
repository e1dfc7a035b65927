/*
 * Reports when the page load first reaches 100% progress and runs full-screen video outside the
 * page. onShowCustomView stores the platform's video view in the static customView and starts
 * GZLVideoPlayActivity, which reads that field. onHideCustomView tells the WebView through the
 * saved callback, posts CustomViewHiddenEvent so the activity finishes, and clears the static
 * field.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverex.smart.sdk.ThingSdk;

import unnamed.GzlAnimRes;

public class GZLWebChromeClient extends WebChromeClient {

    /**
     * Static so that GZLVideoPlayActivity, which gets no reference to this client, can pick up the
     * view.
     */
    public static View customView;
    public CustomViewCallback customViewCallback;
    public GZLWebView webView;
    public OnWebChromeLoadListener loadListener;
    /**
     * Guards onLoadFinished so that it fires once per client even though progress can report 100
     * repeatedly.
     */
    public boolean loadFinished;

    public GZLWebChromeClient(GZLWebView webView, OnWebChromeLoadListener loadListener) {
        this.webView = webView;
        this.loadListener = loadListener;
        loadFinished = false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (customView != null) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            ThingSdk.getEventBus().post(new CustomViewHiddenEvent());
            customView = null;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int i) {
        super.onProgressChanged(view, i);
        if (!loadFinished && i >= 100) {
            loadFinished = true;
            if (loadListener != null) {
                loadListener.onLoadFinished();
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // While a previous video is still pending, this request only ends that video through its
        // callback and returns without storing or showing the new view.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            return;
        }
        customView = view;
        customViewCallback = callback;
        // With no activity from the registry, the view and callback are stored but no screen is
        // started.
        Activity activity = webView != null ? webView.getActivity() : null;
        if (activity != null) {
            activity.startActivity(new Intent(activity, GZLVideoPlayActivity.class));
            activity.overridePendingTransition(GzlAnimRes.gzl_video_fade_in, 0);
        }
    }


    public interface OnWebChromeLoadListener {
        void onLoadFinished();
    }

    public static class CustomViewHiddenEvent {

    }

}
