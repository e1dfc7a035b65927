package com.calverex.smart.jsbridge.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calverex.smart.jsbridge.runtime.ContainerInstance;

/**
 * The web view that the bridge's pages run in: a platform WebView that takes the container's
 * settings.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the container's web settings; a null config keeps the platform's defaults.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void applyConfig(ContainerInstance.WebViewConfig config) {
        if (config == null) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(config.javaScriptEnabled);
        settings.setDomStorageEnabled(config.domStorageEnabled);
        settings.setAllowFileAccess(config.allowFileAccess);
    }
}
