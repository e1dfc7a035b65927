/*
 * Passes the page's title to its container and hides the container's loading view when progress
 * reaches 100; with no context or container, both steps are skipped.
 */
package com.calverex.smart.jsbridge.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * Hands the page's title and loading progress to its container.
 */
public class ThingChromeClient extends WebChromeClient {

    protected final HybridContext hybridContext;

    public ThingChromeClient(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (hybridContext != null && hybridContext.getContainer() != null) {
            hybridContext.getContainer().onReceivedTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100, so the loading view goes only once loading ends.
        if (newProgress >= 100 && hybridContext != null && hybridContext.getContainer() != null) {
            hybridContext.getContainer().hideLoading();
        }
    }
}
