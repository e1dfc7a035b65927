package com.calverex.smart.jsbridge.utils;

import android.webkit.WebViewClient;

/**
 * The web container's base client for web views that aren't container pages (a mini app's
 * diff-layer web view): the platform's client, which such a view's own client extends.
 */
public class BaseWebViewClient extends WebViewClient {
}
