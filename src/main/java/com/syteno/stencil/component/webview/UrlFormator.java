package com.syteno.stencil.component.webview;

import android.text.TextUtils;

/**
 * Puts a page link into the form a web view loads: trimmed, and on https where it names no scheme.
 */
public final class UrlFormator {
    private UrlFormator() {
    }

    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        return trimmed.contains("://") || trimmed.startsWith("about:") ? trimmed : "https://" + trimmed;
    }
}
