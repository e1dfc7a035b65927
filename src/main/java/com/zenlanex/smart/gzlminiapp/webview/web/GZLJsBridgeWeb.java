package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;

import java.util.Map;

/**
 * The page's bridge, added to the web view as "nativeJSBridge": the page script reports its state
 * and view events through it, and the page manager hands service results and view messages to the
 * page's script (window.gzlJSBridge) through it.
 */
@Keep
public class GZLJsBridgeWeb implements IWebViewBridge {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GZLWebView webView;
    private volatile MiniApp miniApp;
    private volatile boolean viewLoaded;

    public GZLJsBridgeWeb(GZLWebView webView) {
        this.webView = webView;
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    public boolean isViewLoaded() {
        return viewLoaded;
    }

    private void evaluate(final String js) {
        mainHandler.post(() -> {
            if (webView.getWebView() != null) {
                webView.evaluateJavascript(js, null);
            }
        });
    }

    /** A service result for the page: handed to its script's handler with the event's callback. */
    @Override
    public void serviceHandlerCallback(int event, Object msg) {
        evaluate("javascript:window.gzlJSBridge.handler(" + msg + ", window.gzlHandlerBack(" + event + "))");
    }

    @Override
    public void viewHandler(int type, String data) {
        evaluate("javascript:__gzlsendmsgcallback__(" + type + "," + data + ");");
    }

    @Override
    public void onIDEDomChange(String data) {
        evaluate("javascript:window.gzlJSBridge.handler(" + data + ", 'onIDEDomChange')");
    }

    /** Injects the theme styles again (the page's platform config's native styles). */
    public void updateThemeJs() {
        MiniApp app = miniApp;
        if (app == null) {
            return;
        }
        Map<String, Object> configMap = new PlatformConfigServiceImpl()
                .getConfigMap(app.getMiniAppId(), app.getAppAlias(), app.getScene());
        evaluate(GZLJSCache.getThemeJsWithNativeStyles(AppThemeUtil.getNativeThemeStyles(configMap)));
    }

    /** The page's view layer has loaded: the service is told, and the load timeout stops reporting. */
    @JavascriptInterface
    public void onAttachedPage() {
        viewLoaded = true;
        MiniApp app = miniApp;
        if (app != null) {
            app.onViewLoaded(webView.getPageId());
        }
    }

    /** The framework's view script is in: the preloaded page may take the mini app's data. */
    @JavascriptInterface
    public void onFrameworkViewJSInjected() {
        mainHandler.post(webView::onViewPreLoaded);
    }

    /** A view event of the page for the mini app's service. */
    @JavascriptInterface
    public void invokeWebView(String event, String data) {
        MiniApp app = miniApp;
        if (app != null) {
            app.dispatchEvent(event, data, webView.getPageId());
        }
    }

    /** A native (diff layer) call of the page. */
    @JavascriptInterface
    public void handleNativeInvoke(int type, String fields) {
        MiniApp app = miniApp;
        if (app != null) {
            app.handleNativeInvoke(webView.getPageId(), type, fields);
        }
    }
}
