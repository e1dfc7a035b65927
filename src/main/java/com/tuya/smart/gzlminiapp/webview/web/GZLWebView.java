/*
 * A WebView that renders one mini app page, starting with a warm-up load of the runtime.
 * Construction configures settings and exposes jsBridge as gzlJSBridge. When progress reaches 100,
 * onLoadFinished injects the common and bridge scripts, then the polyfill and app script. The page
 * later calls back through the bridge into onPreloadFinished, which sets preloadReady and, if the
 * view is attached, replays loadRenderView with the ids stored earlier. loadRenderView binds the
 * mini app, injects theme and language scripts, loads app-view.js plus the page script, and arms a
 * timeout that reports a load that never reaches onAttachedPage.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IRenderBridge;
import com.tuya.smart.gzlminiapp.core.api.IRenderView;
import com.calverex.smart.jsbridge.dsbridge.DWebView;

import java.io.File;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ExternalConfig;
import unnamed.FileUtils;
import unnamed.GZLWebViewClient;
import unnamed.LoadingHelper;
import unnamed.MiniAppPage;
import unnamed.MiniAppRegistry;
import unnamed.MiniAppTracker;
import unnamed.MiniAppUtils;
import unnamed.NetworkUtils;
import unnamed.PathHelper;
import unnamed.ResourceWriter;
import unnamed.ThreadUtils;

/**
 * Web view that renders a page of a mini app.
 */
public class GZLWebView extends LoadMoreWebView implements
    IRenderView,
    GZLWebChromeClient.OnWebChromeLoadListener,
    View.OnLongClickListener {
    public final String TAG = GZLWebView.class.getSimpleName();

    public String miniAppId;
    public String extraId;
    public String pageName;
    public int pageId;
    public GZLJsBridgeWeb jsBridge;
    public GZLWebViewClient webViewClient;
    /**
     * Set in destroy; the bridge checks it before and after posting script so that nothing is
     * evaluated on a destroyed view.
     */
    public boolean destroyed = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public OnPageLoadListener pageLoadListener;
    public OnRenderViewPreloadFinishListener preloadFinishListener;
    /**
     * Written from the main thread in onPreloadFinished and read by loadRenderView; volatile makes
     * the write visible across threads.
     */
    public volatile boolean preloadReady = false;
    /**
     * Kept so cancelTimeout can remove the same runnable that scheduleTimeout posted.
     */
    public Runnable timeoutRunnable;

    public GZLWebView(Context context) {
        super(context);
        initSettings();
    }

    /**
     * 添加Js对象桥接
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void initSettings() {
        super.setHorizontalScrollBarEnabled(false);
        super.setVerticalScrollBarEnabled(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = getSettings();
        webSettings.setSavePassword(false);
        //清除缓存
        clearCache(true);
        //清除历史记录
        clearHistory();

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDatabaseEnabled(true);
        // One cache directory serves as both the app-cache and database path, and the app cache
        // itself is disabled.
        String appCachePath = getContext().getCacheDir().getAbsolutePath()+"/webcache";
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(appCachePath);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        // Together with clearCache above, every load fetches from the source rather than from a
        // stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        //禁止拖出边界反弹效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        webSettings.setSupportMultipleWindows(false);
        // Third-party cookies and mixed-content mode exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        DWebView.setWebContentsDebuggingEnabled(LoadingHelper.isDebug());

        setFocusable(true);
        requestFocus(View.FOCUS_DOWN);
        setOnLongClickListener(this);

        // Kept in a field so loadRenderView can bind the mini app to it and release can drop it.
        webViewClient = new GZLWebViewClient();
        setWebChromeClient(new GZLWebChromeClient(this, this));
        setWebViewClient(webViewClient);
        // registe js method
        jsBridge = new GZLJsBridgeWeb(this);
        // Exposes jsBridge's @JavascriptInterface methods to page script as window.gzlJSBridge.
        addJavascriptInterface(jsBridge, "gzlJSBridge");
    }

    /**
     * Runs on the main thread after the scheduled delay. It reports only when onAttachedPage has
     * not yet marked the first render.
     */
    private void onLoadTimeout() {
        if (!jsBridge.isFirstRendered()) {
            MiniAppUtils.reportLoadTimeout(miniAppId, extraId, pageName);
        }
        cancelTimeout();
    }

    private void setEventListener(MiniAppPage miniApp) {
        if (miniApp == null) {
            L.e(TAG, "=== setEventListener miniApp null ===");
            return;
        }
        miniApp.registerListeners();
    }

    public final void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public final boolean isUrlAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return FileUtils.isAllowed(url);
        } else {
            return true;
        }
    }

    public final void loadPolyfill(ValueCallback<String> callback) {
        loadFileScript("/android_asset/polyfill.min.js", callback);
    }

    public final void loadFileScript(String path, ValueCallback<String> callback) {
        String url = "file://" + path;
        evaluateScript(url, callback);
    }

    public void loadAppScript() {
        String appJsPath = AppConfig.getPolyfillPath();
        if (TextUtils.isEmpty(appJsPath)) {
            return;
        }

        loadFileScript(appJsPath, null);
    }

    /**
     * Loads a file by appending a script element whose src is url, placed unescaped inside double
     * quotes. The callback receives the result of this inserting snippet, not a signal that the
     * file has executed.
     */
    public void evaluateScript(String url, ValueCallback<String> callback){
        String js = "javascript:var newScript = document.createElement(\"script\");\n" +
            "newScript.src=\"" + url + "\";\n" +
            "document.body.appendChild(newScript);\n";
        evaluateJavascript(js, callback);
    }

    /**
     * Binds the page once the mini app is ready. If it is not ready, a worker thread polls every 1
     * ms, so bindPage and onPageBound then run off the calling thread.
     */
    public final void startIfReady(MiniAppPage miniApp) {
        if (miniApp == null) {
            return;
        }

        if (miniApp.isReady()) {
            miniApp.bindPage(pageId);
            miniApp.onPageBound(pageId);
        } else {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    while (!miniApp.isReady()) {
                        try {
                            Thread.sleep(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    miniApp.bindPage(pageId);
                    miniApp.onPageBound(pageId);
                }
            });
        }
    }

    public void loadRenderView(String miniAppId, String extraId, final int pageId, final String pageName) {
        MiniAppTracker.trackTime("MiniAppStartTime", "start loadRenderView");
        // The ids are stored before the preload check so that onPreloadFinished can replay this
        // call with the same values.
        this.miniAppId = miniAppId;
        this.extraId = extraId;
        this.pageId = pageId;
        this.pageName = pageName;
        if (!preloadReady) {
            //webview is not ready, waiting for onPreloadFinished call
            return;
        }

        final MiniAppPage miniApp = MiniAppRegistry.getInstance().getMiniApp(miniAppId, extraId);
        if (miniApp == null) {
            L.e(TAG, "---miniApp obj is null, miniAppId: " + miniAppId + ", extraId: " + extraId);
            return;
        }

        // External apps bind through startIfReady. Otherwise onPageBound runs only when bindPage
        // reports success.
        if (ExternalConfig.isExternalMiniApp) {
            startIfReady(miniApp);
        } else {
            if (miniApp.bindPage(pageId)) {
                miniApp.onPageBound(pageId);
            }
        }


        // bind miniApp object for page jsBridge
        jsBridge.setMiniApp(miniApp);
        if (webViewClient != null) {
            webViewClient.bindMiniApp(miniApp);
        }

        //设置事件监听
        setEventListener(miniApp);

        // inject theme js
        jsBridge.injectJsWithThemeString();
        // inject language string
        jsBridge.injectJsWithLanguageString();

        // On a worker thread, copies app-view.js and then the page's index.js into the mini app
        // directory. After each write it posts the matching script load to the main thread, so
        // app-view.js is queued first. A failed write is only printed, and the load is still
        // posted. No timeout is scheduled on this path.
        if (ExternalConfig.isExternalMiniApp) {
            final String rootPath = ExternalConfig.getRootPath();
            // evaluateJavascript must run on the UI thread, hence a main-looper handler for the
            // posts from the worker.
            Handler mHandler = new Handler(Looper.getMainLooper());
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    String path = PathHelper.getInstance().getMiniAppPath(miniApp.getAppId(), miniApp.getVersion());
                    try {
                        ResourceWriter.write(rootPath, path, "app-view.js");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String p = path + "/app-view.js";
                            loadScript(GZLWebView.this, p, null);
                        }
                    });
                    String pagePath = ExternalConfig.getPagePath(pageName);
                    try {
                        ResourceWriter.write(pagePath, path, "index.js");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String s = path + "/index.js";
                            loadScript(GZLWebView.this, s, null);
                        }
                    });
                }
            });
        } else if (!TextUtils.isEmpty(pageName)) {
            // Loads app-view.js and then <pageName>.js from the mini app's versioned directory.
            // For example, pageName pages/home gives .../pages/home.js. The load timeout is then
            // armed.
            MiniAppUtils.prepareRender();
            //加载小程序的js文件
            loadFileScript(PathHelper.getInstance().getMiniAppPath(miniApp.getAppId(), miniApp.getVersion()) + File.separator + "app-view.js", null);
            // 加载页面js文件
            loadFileScript(PathHelper.getInstance().getMiniAppPath(miniApp.getAppId(), miniApp.getVersion()) + File.separator + pageName + ".js", null);
            scheduleTimeout(miniApp);
        }
    }

    public static void loadScript(GZLWebView webView, String path, ValueCallback<String> callback) {
        webView.loadFileScript(path, callback);
    }

    /**
     * Without a parent, rendering waits for a later loadRenderView call, which then passes the
     * preloadReady check. The preload listener receives this view's hashCode as its identifier.
     */
    public void onPreloadFinished() {
        preloadReady = true;
        if (getParent() != null) {
            loadRenderView(miniAppId, extraId, pageId, pageName);
        }
        if (preloadFinishListener != null) {
            preloadFinishListener.onPreloadFinish(hashCode());
        }
    }

    public void onPageLoaded() {
        if (pageLoadListener != null) {
            pageLoadListener.onPageLoad();
        }
    }

    @Override
    public void onThemeChanged(boolean isNightMode) {
        jsBridge.injectJsWithThemeString();
        // Updates the page's theme value and calls its onThemeChange hook with dark or light. Both
        // assume the page defined window.gzlConstant.systemInfo and window.onThemeChange.
        evaluateJavascript("javascript:window.gzlConstant.systemInfo.theme='" + (isNightMode? "dark" : "light") + "'", null);
        String cs = "javascript:window.onThemeChange('";
        cs += isNightMode ? "dark" : "light";
        cs += "')";

        evaluateJavascript(cs, null);
        L.i("-------1111----", cs);
    }

    @Override
    public void onLoadFinished() {
        // inject runtime js ， register gzl. namespace
        jsBridge.injectGZLCommonJs();
        // inject runtime js
        jsBridge.injectJSBridge();
        if (LoadingHelper.isPolyfillEnabled()) {
            loadPolyfill(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    loadAppScript();
                }
            });
        } else {
            loadAppScript();
        }
    }

    /**
     * The view is detached and its clients cleared before blanking. loadUrl is overridden here, but
     * about:blank is no file: URL, so isUrlAllowed always lets the blank page load.
     */
    public void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        webViewClient = null;
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        //清除缓存
        clearCache(true);
        //清除历史记录
        clearHistory();
        loadUrl("about:blank");
        // Removes a pending timeout so a released view does not report a load timeout.
        cancelTimeout();
    }

    /**
     * The delay is 5000 ms, cut to 3000 ms on HIGH or BEST networks, plus 6000 ms in debug builds.
     * A HIGH network in debug therefore gives 9000 ms.
     */
    public final void scheduleTimeout(MiniAppPage miniApp) {
        if (miniApp == null) {
            return;
        }
        NetworkUtils.NetworkLevel level = NetworkUtils.getNetworkLevel(getContext());
        long timeout = 5000L;
        if (level == NetworkUtils.NetworkLevel.HIGH || level == NetworkUtils.NetworkLevel.BEST) {
            timeout = 3000L;
        }

        if (LoadingHelper.isDebug()) {
            timeout += 6000L;
        }

        timeoutRunnable = () -> onLoadTimeout();
        mainHandler.postDelayed(timeoutRunnable, timeout);
    }

    public static int getPageIdOf(GZLWebView page) {
        return page.pageId;
    }

    @Override
    public void destroy() {
        // Marked before the platform destroy so bridge posts that race with it see the flag.
        destroyed = true;
        super.destroy();
    }

    public Activity getActivity() {
        // Resolves the host activity through the registry using the stored ids, so it returns null
        // before loadRenderView has stored them or after the app leaves the registry.
        MiniAppPage miniApp = MiniAppRegistry.getInstance().getMiniApp(miniAppId, extraId);
        if (miniApp != null) {
            return miniApp.getActivity();
        }

        return null;
    }

    public int getPageId() {
        return pageId;
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    public IRenderBridge getRenderBridge() {
        return jsBridge;
    }

    public Window getHostWindow() {
        MiniAppPage miniApp = MiniAppRegistry.getInstance().getMiniApp(miniAppId, extraId);
        if (miniApp != null) {
            return miniApp.getActivity().getWindow();
        }

        return null;
    }

    @Override
    public void loadUrl(String url) {
        try {
            // The check applies to the url being loaded.
            // Exceptions are swallowed, so a failed load is silent.
            if (isUrlAllowed(url)) {
                super.loadUrl(url);
            }
        } catch (Exception e) {
            // loading errors are ignored
        }
    }

    @Override
    public void loadUrl(String s, Map<String, String> map) {
        try {
            // Same file: filter and silent failure as the single-argument overload, for loads with
            // extra headers.
            if (isUrlAllowed(s)) {
                super.loadUrl(s, map);
            }
        } catch (Exception e) {
            // loading errors are ignored
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ViewTrackerAgent.onLongClick(view);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        return true;
    }


    @Override
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        // Pins horizontal scroll to 0 and keeps the vertical offset. super runs first, so the
        // load-more check sees the scroll.
        scrollTo(0, i2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Requesting focus on press and release lets page inputs get keyboard focus when the view
        // was not focused.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            //当前未获得焦点，使子元素获得并捕获焦点
            if (!hasFocus()) {
                requestFocus();
            }
        }
        return super.onTouchEvent(motionEvent);

    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        pageLoadListener = listener;
    }

    public void setOnPreLoadListener(OnRenderViewPreloadFinishListener listener) {
        preloadFinishListener = listener;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Exceptions from the platform call are swallowed; this method also runs during view
            // construction.
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // errors are ignored
        }
    }
}
