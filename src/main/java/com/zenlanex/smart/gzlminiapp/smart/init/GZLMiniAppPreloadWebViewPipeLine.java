/*
 * Startup step that warms the WebView pool on the main thread, and skips the warm-up entirely on
 * Android 15 (API 35).
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.os.Build;

import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * 预加载webview
 */
public class GZLMiniAppPreloadWebViewPipeLine extends AbstractPipeLineRunnable {

    private static void preloadWebView() {
        WebViewPool.getInstance().preloadWebView();
    }

    @Override
    public void run() {
        // Android 15 (API 35) 上不预热 WebView
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        // The preload is handed to the main scheduler instead of being called directly, even
        // though runOn already names that scheduler for run.
        ThreadEnv.main().execute(GZLMiniAppPreloadWebViewPipeLine::preloadWebView);
    }

    @Override
    public Scheduler runOn() {
        return ThreadEnv.main();
    }
}
