/*
 * Builds a vertical LinearLayout lazily in getView, sizes and styles it from the widget and its
 * config, and fills it through reload with one weighted web view per deploy. webViews and
 * shownDeploys grow together, and reset empties both. onDestroy also drops root, so a later
 * getView builds afresh. Lifecycle, activity-result and permission callbacks are fanned out to
 * every web view or to every shown deploy's channel. Page calls come in through WidgetJsInterface,
 * and every script sent back, whether an answer or an event, is posted to the main looper before
 * evaluateJavascript runs.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.channel.WidgetApiChannel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaWidgetConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The render host of a mini-app widget: one web view a deploy (card), each showing the card's page
 * {@code <baseUrl>/<deployKey>/<sourcePath>/page-frame.html} with the deploy's query parameters, the address its API channel gives as
 * referer. The page calls the plug-in APIs through the deploy's WidgetApiChannel on the JS
 * interface {@code gzlWidgetNative}; answers and bus events reach it through
 * {@code window.gzlWidgetBridge}. Until the widget is ready, its last snapshot (LoadCache) shows.
 */
public class MiniWidgetMainView implements IMiniWidgetJsBridge {
    /**
     * The name under which each WidgetJsInterface is registered; reset removes the interface by
     * this same name.
     */
    private static final String JS_INTERFACE = "gzlWidgetNative";

    private final GodzillaMiniWidget widget;
    @Nullable
    private final MiniAppInfo appInfo;
    /**
     * A random id drawn once per instance, so every view has its own and keeps it for its whole
     * life.
     */
    private final String viewId = UUID.randomUUID().toString();
    /**
     * Used by evaluate so that script always runs on the main thread, whatever thread a channel
     * answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in the same order and length as shownDeploys, because reload adds to both together and
     * reset clears both.
     */
    private final List<WebView> webViews = new ArrayList<>();
    private final List<GodzillaMiniWidgetDeploy> shownDeploys = new ArrayList<>();
    /**
     * Null until the first getView and again after onDestroy; reload does nothing while it is
     * null.
     */
    private LinearLayout root;

    public MiniWidgetMainView(GodzillaMiniWidget widget, @Nullable MiniAppInfo appInfo) {
        this.widget = widget;
        this.appInfo = appInfo;
    }

    public View getView() {
        if (root == null) {
            root = new LinearLayout(widget.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            GodzillaWidgetConfig config = widget.getWidgetConfig();
            // A positive size on the widget wins over the config's; for example, widget width 0
            // and config width 300 gives 300. Otherwise the config value goes straight to
            // LayoutParams, where -1 and -2 mean MATCH_PARENT and WRAP_CONTENT.
            int width = widget.getWidthPx() > 0 ? widget.getWidthPx() : config.getWidthPx();
            int height = widget.getHeightPx() > 0 ? widget.getHeightPx() : config.getHeightPx();
            root.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            root.setVisibility(config.isVisible() ? View.VISIBLE : View.GONE);
            root.setClickable(config.isClickable());
            // The snapshot stays as background until onReadyStateChanged clears it; the config
            // colour is used only without a snapshot and only when non-zero, so colour 0 leaves no
            // background.
            Drawable cached = LoadCache.getCachedDrawable(widget);
            root.setBackground(cached);
            if (cached == null && config.getBackgroundColor() != 0) {
                root.setBackgroundColor(config.getBackgroundColor());
            }
            // Only the first call builds root and loads the pages; later calls return the same
            // view untouched.
            reload();
        }
        return root;
    }

    public String getViewId() {
        return viewId;
    }

    @Nullable
    public int[] getViewSize() {
        // Both numbers are 0 until the layout has been measured; null before getView or after
        // onDestroy.
        return root == null ? null : new int[]{root.getWidth(), root.getHeight()};
    }

    /** Drops the cards' pages and their channels' event subscriptions. */
    public void reset() {
        for (GodzillaMiniWidgetDeploy deploy : shownDeploys) {
            deploy.getApiChannel().release();
        }
        shownDeploys.clear();
        for (WebView webView : webViews) {
            webView.stopLoading();
            webView.removeJavascriptInterface(JS_INTERFACE);
            webView.destroy();
        }
        webViews.clear();
        // root itself is kept, so reload can fill it again after a reset.
        if (root != null) {
            root.removeAllViews();
        }
    }

    /** Loads each deploy's card page in its own web view, on its own API channel. */
    public void reload() {
        // Does nothing before getView or while pages are loaded, so a reload needs reset first to
        // empty webViews.
        if (root == null || !webViews.isEmpty()) {
            return;
        }
        for (GodzillaMiniWidgetDeploy deploy : widget.getDeployList()) {
            // A deploy without app info of its own is given this view's, keeping its existing
            // widget config.
            if (appInfo != null && deploy.getAppInfo() == null) {
                deploy.bindConfig(appInfo, deploy.getWidgetConfig());
            }
            widget.addDeploy(deploy);
            WebView webView = createWebView(deploy);
            webViews.add(webView);
            shownDeploys.add(deploy);
            // A height of 0 with weight 1 splits root's height evenly; two cards in a 400 px root
            // get 200 px each.
            root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            // The subscription is made before the page starts loading, so this view's callJs is
            // registered for the deploy's events from the outset.
            deploy.getApiChannel().subscribeEvents(this);
            webView.loadUrl(pageUrl(deploy));
        }
    }

    /** The card's page, with the deploy's query parameters. */
    private static String pageUrl(GodzillaMiniWidgetDeploy deploy) {
        // With baseUrl B, key k and path p this gives B/k/p/page-frame.html; each pair is then
        // appended URL-encoded in list order, so a=1 and b=x y give ?a=1&b=x%20y.
        Uri.Builder url = Uri.parse(String.format("%s/%s/%s/page-frame.html", FileConstants.baseUrl,
                deploy.getDeployKey(), deploy.getSourcePath())).buildUpon();
        for (Pair<String, String> param : deploy.getQueryParams()) {
            url.appendQueryParameter(param.first, param.second);
        }
        return url.build().toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private WebView createWebView(GodzillaMiniWidgetDeploy deploy) {
        WebView webView = new WebView(widget.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this web view instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Transparent, so root's snapshot or colour shows through until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Each web view gets its own interface bound to itself and to its deploy's channel, so
        // answers go back only to the page that asked.
        webView.addJavascriptInterface(new WidgetJsInterface(webView, deploy.getApiChannel()), JS_INTERFACE);
        return webView;
    }

    /** Once ready, the live cards replace the snapshot. */
    public void onReadyStateChanged() {
        // Nothing happens before getView or after onDestroy, and the snapshot stays while isReady
        // is false.
        if (root != null && widget.isReady()) {
            root.setBackground(null);
        }
    }

    public void onStart() {
        for (WebView webView : webViews) {
            webView.onResume();
        }
    }

    /**
     * onStop and onPause both pause every web view; onStart resumes them.
     */
    public void onStop() {
        for (WebView webView : webViews) {
            webView.onPause();
        }
    }

    public void onPause() {
        for (WebView webView : webViews) {
            webView.onPause();
        }
    }

    public void onDestroy() {
        // After reset has released the channels and destroyed the web views, clearing root means a
        // later getView builds a new layout and loads again.
        reset();
        root = null;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The same result is handed to every shown deploy's channel, in load order.
        for (GodzillaMiniWidgetDeploy deploy : shownDeploys) {
            deploy.getApiChannel().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (GodzillaMiniWidgetDeploy deploy : shownDeploys) {
            deploy.getApiChannel().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** A bus event for a card: handed to every card's page, which picks its own by widget id. */
    @Override
    public void callJs(String jsBridgeName, String methodName, String param, String widgetId, String taskId) {
        // Each argument is JSON-encoded, so quotes and newlines become valid JavaScript literals
        // and null becomes null; the leading check makes the script do nothing on a page without
        // the bridge.
        String js = String.format("window.gzlWidgetBridge && window.gzlWidgetBridge.event(%s, %s, %s, %s, %s)",
                JSON.toJSONString(jsBridgeName), JSON.toJSONString(methodName), JSON.toJSONString(param),
                JSON.toJSONString(widgetId), JSON.toJSONString(taskId));
        // A copy is iterated, so changes to webViews during the loop do not disturb it.
        for (WebView webView : new ArrayList<>(webViews)) {
            evaluate(webView, js);
        }
    }

    private void evaluate(WebView webView, String js) {
        // Posting keeps evaluateJavascript on the main thread, which WebView requires, even when
        // the caller is on another thread.
        mainHandler.post(() -> webView.evaluateJavascript(js, null));
    }

    /** What a card's page calls: its plug-in API calls, on its deploy's channel. */
    private final class WidgetJsInterface {
        private final WebView webView;
        private final WidgetApiChannel channel;

        WidgetJsInterface(WebView webView, WidgetApiChannel channel) {
            this.webView = webView;
            this.channel = channel;
        }

        @JavascriptInterface
        public void callAsync(String pageId, String module, String func, String params, String callbackId) {
            // The page calls this on the WebView's JavaScript bridge thread; the result arrives
            // later through the callback and goes back to the page through answer.
            channel.callAsync(pageId, module, func, params, callbackId, new IApiResultCallback<String>() {
                @Override
                public void onSuccess(String result, @Nullable String id) {
                    // The page receives the id the channel hands back, not the callbackId passed
                    // in above.
                    answer(id, true, result);
                }

                @Override
                public void onFailure(String result, @Nullable String id) {
                    answer(id, false, result);
                }
            });
        }

        /**
         * Runs on the bridge thread and holds the page's script until the channel returns; the
         * string goes straight back to the page.
         */
        @JavascriptInterface
        public String callSync(String pageId, String module, String func, String params) {
            return channel.callSync(pageId, module, func, params);
        }

        /**
         * success is written as a bare true or false, while id and result are JSON-encoded; for
         * example, answer("7", true, "ok") runs callback("7", true, "ok").
         */
        private void answer(@Nullable String callbackId, boolean success, String result) {
            evaluate(webView, String.format("window.gzlWidgetBridge && window.gzlWidgetBridge.callback(%s, %s, %s)",
                    JSON.toJSONString(callbackId), success, JSON.toJSONString(result)));
        }
    }
}
