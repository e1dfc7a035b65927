package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.gzlminiapp.webview.web.GZLVideoPlayActivity;

import unnamed.GzlAnimRes;

/**
 * The page web view's chrome client: a video's fullscreen view is handed to the video play screen
 * (GZLVideoPlayActivity), which closes when the page leaves fullscreen.
 */
public class GZLWebChromeClient extends WebChromeClient {

    /** One fullscreen view at a time across all clients; GZLVideoPlayActivity picks it up here. */
    public static View customView;
    public CustomViewCallback customViewCallback;
    public GZLWebView webView;

    public GZLWebChromeClient(GZLWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The callback is told first, then the video play screen is closed through the event bus,
        // and only then is the shared view cleared.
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
            activity.startActivity(new Intent(activity, GZLVideoPlayActivity.class));
            activity.overridePendingTransition(GzlAnimRes.gzl_video_fade_in, 0);
        }
    }

    /** Posted when the page leaves fullscreen; the video play screen closes on it. */
    public static class CustomViewHiddenEvent {
    }
}
