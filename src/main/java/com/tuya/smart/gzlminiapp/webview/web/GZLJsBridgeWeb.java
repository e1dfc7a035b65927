/*
 * Bridges the mini app runtime and the page script running in the GZLWebView. Native-to-page
 * traffic goes out as generated JavaScript: handlerRender and handlerRenderCallback post
 * evaluateJavascript calls to the main thread, and the inject methods push script text through the
 * view's loadUrl. Page-to-native traffic comes in through the @JavascriptInterface methods, which
 * the WebView calls on its own bridge thread, not the UI thread. The load stages reach back into
 * the view through the page hooks onFrameworkViewJSInjected, onJSInjected and onAttachedPage. The
 * shared miniApp must be set with setMiniApp before the page uses handlerCallback or
 * invokeWebView, because those dereference it without a check.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IRenderBridge;

import unnamed.AppTheme;
import unnamed.JsSource;
import unnamed.MiniAppPage;
import unnamed.MiniAppTracker;
import unnamed.MiniAppUtils;
import unnamed.ThreadUtils;

@Keep
public class GZLJsBridgeWeb implements IRenderBridge {

    private final String TAG = GZLJsBridgeWeb.class.getSimpleName();

    /**
     * Main-looper handler, needed because evaluateJavascript and the view callbacks must run on
     * the UI thread while bridge methods arrive on the WebView's JavaScript thread.
     */
    private final Handler mainHandler;
    /**
     * Set by onAttachedPage; GZLWebView.onLoadTimeout reads it and reports a timeout only while it
     * is still false.
     */
    private       boolean isFirstRendered = false;
    private       MiniAppPage miniApp;
    private final GZLWebView webView;

    public GZLJsBridgeWeb(GZLWebView webView) {
        this.webView = webView;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds a javascript: URL that stores the page's properties in
     * window.gzlConstant.initialProperties. It returns null when no mini app is bound.
     */
    private String getUiLanguageJs() {
        if (miniApp == null) {
            return null;
        }
        JSONObject properties = miniApp.getProperties();

        JSONObject localization = new JSONObject();
        localization.put("TYUniLocalizationManager", properties);

        JSONObject wrapper = new JSONObject();

        // Putting text under the single key "#" makes the JSON writer escape it. The substring on
        // the next lines then keeps only the quoted value. For example, {"#":"abc"} has length 11,
        // and substring(5, 10) leaves "abc" with its quotes. This relies on the compact output
        // starting with exactly {"#":.
        wrapper.put("#", localization.toJSONString());

        String preJsStr = wrapper.toJSONString();
        // preJs is therefore a JS string literal holding the JSON text, so initialProperties
        // receives a string rather than an object.
        String preJs = preJsStr.substring(5, preJsStr.length() - 1);
        String preJSStr = "if(window.gzlConstant == undefined) {\n";
        preJSStr += "    window.gzlConstant = {};\n";
        preJSStr += "}\n";
        preJSStr += "window.gzlConstant.initialProperties = " + preJs + ";\n";
        JSONObject preVJs = new JSONObject();
        // The same "#" wrapping turns the whole setup snippet into one quoted, escaped literal
        // that can be assigned to textContent.
        preVJs.put("#", preJSStr);
        String preV = preVJs.toJSONString();
        String pre = preV.substring(5, preV.length() - 1);
        // The generated script retries with setTimeout 0 until document.body exists, then appends
        // a script element whose text is the setup snippet, so it also works while the page is
        // still parsing.
        return "javascript:" + "var textContent = " + pre + ";\n" +
                "function addAndroidScript(){\n" +
                "    var addScript = document.createElement('script');\n" +
                "    addScript.text = textContent;\n" +
                "    document.body.appendChild(addScript);\n" +
                "}\n" +
                "function appendAndroidJsChild(){\n" +
                "    if(document === null || document.body === null){\n" +
                "        setTimeout(\"appendAndroidJsChild()\", 0);\n" +
                "    }else{\n" +
                "        addAndroidScript();\n" +
                "    }\n" +
                "}\n" +
                "appendAndroidJsChild();";
    }

    /**
     * Same deferred script-element injection as getUiLanguageJs, but the source goes between
     * double quotes verbatim with no escaping. Callers must therefore pass text that is already
     * valid inside a JS double-quoted literal.
     */
    private void injectJs(String js) {
        js = "javascript:" +
                "var textContent = \"" + js + "\";\n" +
                "function addAndroidScript(){\n" +
                "    var addScript = document.createElement('script');\n" +
                "    addScript.text = textContent;\n" +
                "    document.body.appendChild(addScript);\n" +
                "}\n" +
                "function appendAndroidJsChild(){\n" +
                "    if(document === null || document.body === null){\n" +
                "        setTimeout(\"appendAndroidJsChild()\", 0);\n" +
                "    }else{\n" +
                "        addAndroidScript();\n" +
                "    }\n" +
                "}\n" +
                "appendAndroidJsChild();";
        webView.loadUrl(js);
    }

    @JavascriptInterface
    public void handlerCallback(int callbackId, String data) {
        miniApp.handleCallback(callbackId, data);
    }

    @Override
    public void handlerRender(final int callbackId, final Object data) {
        // Produces javascript:window.gzlJSBridge.handler(<data>, window.gzlHandlerBack(<id>)).
        // data is appended through toString, so it must already be a JS expression such as JSON
        // text.
        final StringBuilder c = new StringBuilder();
        c.append("javascript:window.gzlJSBridge.handler(").append(data).append(", ")
                .append("window.gzlHandlerBack(").append(callbackId).append(")")
                .append(")");
        mainHandler.post(new Runnable() {
            public void run() {
                // The view can be destroyed between posting and running, so the check happens on
                // the main thread just before evaluation.
                if (webView == null || webView.isDestroyed()) {
                    return;
                }
                webView.evaluateJavascript(c.toString(), null);
            }
        });

        // Tracking depends only on the text of data. It happens on the calling thread, whether or
        // not the posted script runs.
        if (data.toString().contains("firstTimeRender")) {
            MiniAppTracker.trackEvent("entranceMiniApp-test");
        }
    }

    @Override
    public void handlerRenderCallback(final int callbackId, final Object data) {
        // The destroyed check happens before posting and again when the posted call runs, so a
        // destroy that lands between posting and running is also caught.
        if (webView == null || webView.isDestroyed()) {
            return;
        }

        // Example: callbackId 7 with data {"a":1} yields
        // javascript:__gzlsendmsgcallback__(7,{"a":1});
        StringBuffer c = new StringBuffer().append("javascript:__gzlsendmsgcallback__(")
                .append(callbackId).append(",").append(data).append(");");
        final StringBuffer stringBuffer = c;
        mainHandler.post(new Runnable() {
            public void run() {
                if (webView == null || webView.isDestroyed()) {
                    return;
                }
                webView.evaluateJavascript(stringBuffer.toString(), null);
            }
        });
    }

    public void injectGZLCommonJs() {
        injectJs(JsSource.getGZLCommonJs());
    }

    public void injectJSBridge() {
        injectJs(JsSource.getJSBridgeJs());
    }

    /**
     * The generated language script is cached on the mini app, so later pages of the same app
     * reuse it instead of rebuilding it. It goes through GZLWebView.loadUrl, whose file: filter
     * lets javascript: URLs through.
     */
    public void injectJsWithLanguageString() {
        if (miniApp != null) {
            String js = miniApp.getUiLanguage();
            if (TextUtils.isEmpty(js)) {
                js = getUiLanguageJs();
                miniApp.setUiLanguage(js);
            }

            webView.loadUrl(js);
        }
    }

    public void injectJsWithThemeString() {
        // Defines a helper that adds a style element to the page head, then calls it with the
        // current theme CSS placed inside single quotes. Each call adds another style element.
        String js = "javascript:function addTuyaAppThemeStyle(styles) {\n" +
                "  var css = document.createElement('style');\n" +
                "  css.type = 'text/css';\n" +
                "  if (css.styleSheet) {\n" +
                "       css.styleSheet.cssText = styles;\n" +
                "  }else{\n" +
                "       css.appendChild(document.createTextNode(styles));\n" +
                "  }" +
                " \n" +
                "  document.getElementsByTagName('head')[0].appendChild(css);\n" +
                "}\n" +
                "addTuyaAppThemeStyle('" + AppTheme.current.getThemeCss() + "');";
        webView.loadUrl(js);
    }

    @JavascriptInterface
    public void invokeWebView(String str) {
        MiniAppPage miniApp = this.miniApp;
        GZLWebView view = this.webView;
        miniApp.handleWebViewMessage(view.getPageId(), str);
    }

    public boolean isFirstRendered() {
        return isFirstRendered;
    }

    /**
     * Page hook for the first render: it marks the view as rendered, which suppresses the
     * load-timeout report, and notifies the mini app. It then hands onPageLoaded to the main
     * thread.
     */
    @JavascriptInterface
    public void onAttachedPage() {
        L.i("MiniAppCheck", "----onAttachedPage----");
        MiniAppTracker.trackTime("MiniAppStartTime", "page attached end");
        isFirstRendered = true;
        if (miniApp != null) {
            MiniAppUtils.reportAttached(miniApp.getAppId(), miniApp.getExtraId());
            miniApp.attachPage(this.webView.getPageId());
        }
        mainHandler.post(new Runnable() {
            public void run() {
                webView.onPageLoaded();
            }
        });
    }

    @JavascriptInterface
    public void onFrameworkViewJSInjected() {
        if (webView != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    webView.onPreloadFinished();
                }
            });
        } else {
            L.e(TAG, "--WebView is null--");
        }
    }

    @JavascriptInterface
    public void onJSInjected() {
        MiniAppTracker.trackTime("MiniAppStartTime", "UI Js inject end");
        if (miniApp != null) {
            MiniAppUtils.reportJsInjected(miniApp.getAppId(), miniApp.getExtraId());
            MiniAppUtils.markJsInjectEnd();
            if (miniApp.isReady()) {
                miniApp.startPage(this.webView.getPageId());
            } else {
                ThreadUtils.run(new Runnable() {
                    public void run() {
                        while (!miniApp.isReady()) {
                            try {
                                Thread.sleep(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        miniApp.startPage(webView.getPageId());
                    }
                });
            }
        }
    }

    public void setMiniApp(MiniAppPage miniApp) {
        this.miniApp = miniApp;
    }
}
