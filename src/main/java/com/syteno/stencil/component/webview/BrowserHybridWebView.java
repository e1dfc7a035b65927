package com.syteno.stencil.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view of the older web screens (their BrowserActivity's page). */
public class BrowserHybridWebView extends WebView {
    public BrowserHybridWebView(Context context) {
        super(context);
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
