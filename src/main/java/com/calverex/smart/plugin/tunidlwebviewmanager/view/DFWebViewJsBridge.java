package com.calverex.smart.plugin.tunidlwebviewmanager.view;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * The diff-layer web view's page bridge (window.gzlJSBridge): a page's postMessage goes up to the
 * mini app as the view's "message" event, its data parsed when it is JSON.
 */
public class DFWebViewJsBridge {

    private final DiffLayerWebView view;

    public DFWebViewJsBridge(DiffLayerWebView view) {
        this.view = view;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        Map<String, Object> params = new HashMap<>(2);
        Object data;
        try {
            data = JSON.parse(message);
        } catch (Exception e) {
            data = message;
        }
        params.put("data", data);
        view.sendEvent(DiffLayerWebView.EVENT_BIND_MESSAGE, params);
    }
}
