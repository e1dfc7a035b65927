/*
 * Renders one mini-app page in a WebView. It builds the local page URL, injects constant, theme
 * and language scripts, and tells the page script which path to render. Without preload,
 * loadUrlAfterServiceLoaded loads the built page URL and starts a load timeout. With preload,
 * construction checks the framework and loads a shared page-frame; after onViewPreLoaded and
 * loadPage or loadUrlAfterServiceLoaded, the app data is injected once and VIEW_LOAD_PAGE is
 * called. The flags preLoadNeeded, preLoadSuccess and loadAfterServiceLoaded pick the path, and
 * the main-thread handler runs posted scripts, timeouts and debounced size updates.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.tuya.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.tuya.smart.gzlminiapp.webview.web.LoadMoreWebView;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerTouchEventDispatcher;
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.calverex.smart.panel.utils.PhoneDeviceUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 小程序渲染层 WebView，实现 IWebViewPage 接口
 **/

public class GZLWebView extends LoadMoreWebView implements IWebViewPage {
    /**
     * Set by loadPage. Several helpers return early or do less while it is still null, but
     * injection, setVisible and scrollTo2 dereference it directly.
     */
    private MiniApp miniApp;
    /**
     * Page path as given to loadPage, possibly with a query. It is used to build the page URL, and
     * with its query stripped it becomes the path sent to VIEW_LOAD_PAGE.
     */
    private String pagePath;
    private final Tag tag = new Tag("GZLWebView(#{id})");
    /**
     * Most recently scheduled load timeout, kept so cancelTimeout can remove it from the handler.
     * Each startLoadTimeout call replaces it.
     */
    private Runnable timeoutTask;
    @Nullable
    private GZLJsBridgeWeb jsBridge;
    /**
     * Written by setBackEventHandler and returned as is by isLoading.
     */
    private volatile boolean backEventHandler = false;
    private IOnScrollListener scrollListener;
    /**
     * Gets the page id, path, full-screen and preload settings in loadPage. Each time
     * preLoadNeeded is cleared, the client's preload flag is cleared too.
     */
    private GZLWebViewClient webViewClient;
    /**
     * Page id from loadPage. It is the webviewId query value in built page URLs, the key for the
     * page's diff-layer dispatcher and orientation, and the payload of size-change messages.
     */
    private String pageId;
    private OnPageLoadListener pageLoadListener;
    private boolean fullScreen = false; // 是否全屏
    /**
     * Starts from the constructor argument. It is cleared when loadPage gets a page id other than
     * webViewId, or when the page-frame cannot be used; after that the page URL is loaded
     * directly.
     */
    public volatile boolean preLoadNeeded = false; // 是否需要预加载
    public volatile boolean preLoadSuccess = false; //是否预加载成功
    /**
     * Set only by loadUrlAfterServiceLoaded while preload is still pending. onViewPreLoaded and
     * the framework fallback paths read it to decide whether to inject or load right away.
     */
    private volatile boolean loadAfterServiceLoaded = false; //等待服务加载完成了才去加载url
    /**
     * Constructor value, appended to the page-frame URL and compared with the page id in loadPage.
     */
    private String webViewId; //webViewId
    private AbsPlatformConfigService platformConfigService;
    private CustomWebFontsProvider webFontsProvider;

    /**
     * Read once at construction. When true, both loadPage and onViewPreLoaded call
     * startPreLoadedInjection, so whichever arrives second with all preconditions met performs the
     * injection.
     */
    private boolean grayPreLoad = GZLMiniAppGrayRule.INSTANCE.isViewInjectParallel();
    // 保证小程序数据只注入一次
    private AtomicBoolean injecting = new AtomicBoolean(false);

    /**
     * Runs on the main looper, so posted scripts and timeout runnables execute on the UI thread.
     * Message code 1 carries a page id string from scheduleSizeUpdate; other codes are ignored but
     * still reported as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            String pageID;

            switch (msg.what) {
                case 1:
                    if ((msg.obj instanceof String)) {
                        pageID = (String) msg.obj;

                        miniApp.onPathChanged(pageID);
                    }

                    break;
            }

            return true;
        }
    });

    /**
     * initView runs inside the constructor, so with isNeedPreLoad set, the framework check and
     * possibly the page-frame load start before loadPage has supplied any app or path.
     */
    public GZLWebView(@NonNull Context context, boolean isNeedPreLoad, String webViewId) {
        super(context);

        this.preLoadNeeded = isNeedPreLoad;

        this.webViewId = webViewId;

        initView();
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * WebView calls must happen on the UI thread. Off that thread, the script is posted to the
     * handler, so the callback fires only after the queued evaluation completes.
     */
    private void evaluateOnMainThread(@NonNull String js, @Nullable ValueCallback<String>
            resultCallback) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJavascript(js, resultCallback);
        } else {
            handler.post(() -> evaluate(js, resultCallback));
        }
    }

    /**
     * Builds a URL from the function app's own id and version, not the host app's. The original
     * query is dropped and replaced by webviewId. Returns null for non-functional paths, or when
     * the function app or its info is missing, so buildPageUrl falls back to the ordinary layout.
     */
    @Nullable
    private String buildFunctionUrl(String pagePath, String webViewId) {
        String functionAppKey;
        MiniAppInfo miniFunction;
        MiniFunctionApp mf;
        String page;
        String originPage;

        if (GZLFunctionalUtils.INSTANCE.isFunctionalPath(pagePath)) {
            functionAppKey = GZLFunctionalUtils.INSTANCE.getFunctionalAppKey(pagePath);
            mf = miniApp.getFunctionApp(functionAppKey);
            miniFunction = mf == null ? null : mf.getMiniFunctionInfo();

            if (miniFunction == null) {
                return null;
            }

            // Example: "fx/detail?a=1" becomes "fx/detail" here, giving
            // baseUrl/appId/version/fx/detail.html?webviewId=<id>.
            int qIdx = pagePath.indexOf("?");

            originPage = pagePath;

            if (qIdx > -1) {
                originPage = pagePath.substring(0, qIdx);
            }

            String appId = miniFunction.getMiniProgramId();
            String versionCode = miniFunction.getVersionCode();

            page = String.format("%s/%s/%s/%s.html?webviewId=%s", FileConstants.baseUrl, appId, versionCode, originPage, webViewId);
        } else {
            page = null;
        }

        return page;
    }

    /**
     * Example: "pages/home?x=1" with id "7" becomes "/pages/home.html?x=1&webviewId=7", then gets
     * the prefix baseUrl/appId/version/__miniapp__. Without a query, the result ends in
     * "/pages/home.html?webviewId=7". A null app or empty path is returned unchanged.
     */
    private String buildPageUrl(String pagePath, String webViewId) {
        if (miniApp == null || TextUtils.isEmpty(pagePath)) {
            return pagePath;
        }

        String target = buildFunctionUrl(pagePath, webViewId);

        if (!TextUtils.isEmpty(target)) {
            tag.info(target);
            return target;
        }

        StringBuilder sb = new StringBuilder();

        // The prefix ends in "__miniapp__" with no trailing separator, so the path must begin with
        // one to form a proper segment.
        if (!pagePath.startsWith(File.separator)) {
            pagePath = File.separator + pagePath;
        }

        if (pagePath.contains("?")) {
            int idx = pagePath.indexOf("?");
            sb.append(pagePath.substring(0, idx));
            sb.append(".html");

            // The substring keeps the leading "?", so the existing parameters stay first and
            // webviewId is appended with "&".
            String param = pagePath.substring(idx);

            sb.append(param);
            sb.append("&webviewId=");
            sb.append(webViewId);
        } else {
            sb.append(pagePath);
            sb.append(".html");
            sb.append("?webviewId=");
            sb.append(webViewId);
        }

        String appId = miniApp.getMiniAppId();
        String versionCode = miniApp.getVersionCode();

        // The prefix is inserted at the front only after the path part is complete.
        sb.insert(0, String.format("%s/%s/%s/__miniapp__", FileConstants.baseUrl, appId, versionCode));

        target = sb.toString();

        return target;
    }

    /**
     * Emits two statements: one creates an empty initialProperties object for the function app's
     * id, replacing any earlier one, and the next assigns the raw language data as its i18n value.
     * This is the same shape getLanguageJs emits per function app.
     */
    private String buildI18nJs(MiniFunctionApp mfa) {
        StringBuilder sb = new StringBuilder();

        String deviceInfoJs = String.format("window.gzlConstant.initialProperties.%s = {};", mfa.getAppId());
        String i18nJs = String.format("window.gzlConstant.initialProperties.%s.i18n = ", mfa.getAppId());

        sb.append(deviceInfoJs).append(i18nJs)
                .append("\n")
                .append(mfa.getLangData())
                .append("\n;\n");

        return sb.toString();
    }

    @SuppressLint("all")
    private void initView() {
        // The fonts provider is shared with the client and is also used after injection to add
        // font styles to the page.
        webFontsProvider = new CustomWebFontsProvider(getContext());

        webViewClient = new GZLWebViewClient(webFontsProvider);

        setWebChromeClient(new GZLWebChromeClient(this));

        setWebViewClient(webViewClient);

        jsBridge = new GZLJsBridgeWeb(this);

        // The interface is registered before any loadUrl in checkFramework, so the first loaded
        // document can already see nativeJSBridge.
        addJavascriptInterface(jsBridge, "nativeJSBridge");

        // Must exist before injectMiniAppData, which reads the platform config map from it.
        platformConfigService = new PlatformConfigServiceImpl();

        if (preLoadNeeded) {
            tag.info("preloadFramework start : isNeedPreLoad ==" + preLoadNeeded);

            //判断framework的状态，决定加载远程地址还是回调事件
            checkFramework();
        }
    }

    /**
     * The compareAndSet lets exactly one caller through even when onViewPreLoaded's executor
     * thread and a main-thread caller race; later calls return at once. The flag is never cleared,
     * so this runs at most once per view. The script bundles extra constants, device constants,
     * theme, language data and the rate flag, and is evaluated in one go.
     */
    private void injectMiniAppData(boolean isFullScreen, String pagePath) {
        if (!injecting.compareAndSet(false, true)) {
            return;
        }

        tag.info("injectMiniAppDataJs isFullScreen pagePath : " + isFullScreen + " " + pagePath);

        //在view引擎预加载的时候注入小程序的基本信息，和设备信息：Device constants：设备基本信息
        StringBuilder js = new StringBuilder();

        String appDataJs = GZLJSCache.getExtraConstantScript(miniApp.getMiniAppInfo());

        if (!TextUtils.isEmpty(appDataJs)) {
            js.append(appDataJs).append("\n");
        }

        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWMINIAPP_START, "onViewConstantLoaded start", null);
        // The same config map feeds both the device constants and the native theme styles, so the
        // two stay consistent.
        Map<String, Object> configMap = platformConfigService.getConfigMap(miniApp.getMiniAppId(), miniApp.getAppAlias(), miniApp.getScene());
        // Fills the ${referrer} placeholder with the previous page path from this app's stack, and
        // ${onIde} with "true" or "false" from the app info.
        js.append(GZLJSCache.getConstantWithDeviceInfo(isFullScreen, configMap, miniApp.getMiniAppId())
                        .replace("${referrer}", MiniAppStackUtil.getOrCreate(miniApp.getMiniAppId(), miniApp.getEntryPath()).getPreviousPagePath())
                        .replace("${onIde}", String.valueOf(miniApp.getMiniAppInfo().isIDEType())))
                .append("\n");

        //注入小程序主题
        String themeStyles = AppThemeUtil.getNativeThemeStyles(configMap);

        js.append(GZLJSCache.getThemeJsWithNativeStyles(themeStyles)).append("\n");

        //用于多语言主应用的UILanguage数据。多语言方案相关代码
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWFUNCTIONALI18N_START, "onFunction Language ViewJSLoaded start", null);
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWMINIAPP_START_I18N, "onMiniapp Language ViewJSLoaded start", null);
        js.append(getLanguageJs())
                .append("\n");

        // The boolean is appended as its text form, for example "window.gzlConstant.rateOn =
        // true;".
        js.append("window.gzlConstant.rateOn = ")
                .append(GZLExperienceManager.getOrCreate(miniApp.getMiniAppId(), miniApp.getVersionCode(), miniApp.getScene()).isOpen())
                .append(";\n");

        evaluateOnMainThread(js.toString(), result -> onInjectResult(pagePath, result));
    }

    private void evaluate(String js, ValueCallback callback) {
        evaluateJavascript(js, callback);
    }

    /**
     * Order matters here. Fonts are injected first, then the page is asked to render its path, and
     * only then does the load timeout start. The timeout window therefore begins once the render
     * request has been sent.
     */
    private void onInjectResult(String pagePath, String result) {
        tag.info("injectMiniAppDataJs result: " + result);

        webFontsProvider.injectFontStyles(this);

        //通知渲染层初始化渲染层页面
        notifyViewLoadPage(pagePath);

        //启动超时时间
        startLoadTimeout();
    }

    /**
     * Reads fullScreen and pagePath at call time, so when run on the executor it uses whatever
     * loadPage has stored by then.
     */
    private void injectPageData() {
        injectMiniAppData(fullScreen, pagePath);
    }

    private void onFunctionI18nResult(String result) {
        tag.info("injectFunction i18n result: " + result);
    }

    /**
     * Callback registered by checkFramework for a pending framework download. If release has
     * already cleared the client, it is ignored. On failure, preload is dropped; if the service
     * already asked for the page, the direct URL is loaded now. Otherwise a later
     * loadUrlAfterServiceLoaded takes the direct path, because preLoadNeeded is now false.
     */
    private void onFrameworkCheck(GZLCheckResult result) {
        if (webViewClient == null) {
            return;
        }

        if (result != null && result.isSuccess) {
            loadPageFrame();
        } else {
            tag.warn("preloadFramework fail");
            preLoadNeeded = false;

            webViewClient.setNeedPreLoad(false);

            if(loadAfterServiceLoaded) {
                loadUrl(buildPageUrl(pagePath, pageId));

                startLoadTimeout();
            }
        }
    }

    /**
     * When the delay expires and the bridge has not reported the view loaded, the app is marked
     * legacy and a page change is reported. If the view is loaded, or the bridge was released, it
     * only cancels.
     */
    private void onLoadTimeout() {
        if (jsBridge != null && !jsBridge.isViewLoaded()) {
            miniApp.setLegacy(true);
            GZLMiniAppTrackUtils.reportPageChange(miniApp.getMiniAppId(),this.pagePath);
        }

        cancelTimeout();
    }

    /**
     * Strips the query before sending the path. For example, "pages/home?x=1" is sent as {path:
     * 'pages/home'}.
     */
    private void notifyViewLoadPage(String path) {
        String page = path;

        int idx = page.indexOf("?");

        if (-1 < idx) {
            page = page.substring(0, idx);
        }

        tag.info("VIEW_LOAD_PAGE start: " + page);

        evaluateOnMainThread(
                "javascript:window.VIEW_LOAD_PAGE({path: '" + page + "'})",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        tag.info("VIEW_LOAD_PAGE end: " + value);
                    }
                }
        );
    }

    /**
     * If the base library includes a page-frame, that shared frame is loaded with this view's id,
     * and page data arrives later through injection. Otherwise, a pending preload is abandoned
     * just as in onFrameworkCheck's failure branch. If preload was already off, nothing is loaded
     * here.
     */
    private void loadPageFrame() {
        //检查基础库中是否存在 page-frame
        boolean isPageFrameExist = GZLFrameworkManager.hasPageFrame(GZLFrameworkManager.getCurrentInfo());

        tag.info("isPageFrameExist webViewId: " + isPageFrameExist + " " + webViewId);

        if (isPageFrameExist) { //基础库中存在 page-frame 时加载该地址
            loadUrl("https://miniapp.example/framework/page-frame.html?webviewId=" + webViewId);
        } else if (preLoadNeeded) {
            tag.info("reset isNeedPreLoad and startLoadUrlAfterServiceLoaded : " + loadAfterServiceLoaded);

            preLoadNeeded = false;

            webViewClient.setNeedPreLoad(false);

            if(loadAfterServiceLoaded) {
                loadUrl(buildPageUrl(pagePath, pageId));

                startLoadTimeout();
            }
        }
    }

    /**
     * Needs a successful preload, an app and a path. In gray mode it is called from both loadPage
     * and onViewPreLoaded, so only the later of the two gets past this check.
     */
    private void startPreLoadedInjection() {
        if (!preLoadSuccess || miniApp == null || TextUtils.isEmpty(pagePath)) {
            return;
        }

        injectMiniAppData(fullScreen, pagePath);
    }

    /**
     * Debounce: any pending message 1 is removed before a new one is queued. A burst of size
     * changes therefore yields one onPathChanged call, 500 ms after the last change.
     */
    private void scheduleSizeUpdate(String pageId) {
        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1, pageId), 500L);
    }

    /**
     * 根据基础库状态，已下载则加载 page-frame，否则等待下载回调
     */
    private void checkFramework() {
        // Any status other than 0, 1 or 2 registers no callback and loads nothing, so the view
        // stays waiting on preload.
        int status = GZLFrameworkManager.getStatus();

        tag.info("Framework status: " + status);

        // 状态为 0 或 1 时等待下载回调，为 2 时直接加载
        if (status == 0 || status == 1) {
            tag.info("addDownloadCallback");

            GZLFrameworkManager.addDownloadCallback(result -> onFrameworkCheck(result));
        } else if (status == 2) {
            loadPageFrame();
        }
    }

    /**
     * Looked up afresh on every touch through the shared diff-layer handler, by app id and entry
     * path, then by page id. Returns null when no app is set or no page manager is found.
     */
    private DiffLayerTouchEventDispatcher getCurrentPageTouchEventDispatcher() {
        if (miniApp == null) {
            return null;
        } else {
            DiffLayerBasicEventHandler handler = DiffLayerBasicEventHandler.getSharedInstance();

            DiffLayerPageManager pageManager = handler.findPageManager(miniApp.getMiniAppId(), miniApp.getEntryPath());

            if (pageManager != null) {
                return pageManager.getTouchEventDispatcher(pageId);
            }
        }

        return null;
    }

    /**
     * Wraps the app's language config under the key "TUNILocalizationManager" and passes its JSON
     * text to the cached UI-language script builder. It then appends one initialProperties block
     * for each function app, in the same form as buildI18nJs. Returns an empty string when no app
     * is set.
     */
    private String getLanguageJs() {
        if(miniApp == null) {
            return "";
        }

        JSONObject oldVer = miniApp.getLangConfig();

        com.alibaba.fastjson.JSONObject newVer = new com.alibaba.fastjson.JSONObject();

        newVer.put("TUNILocalizationManager",oldVer);

        StringBuilder i18nJs = new StringBuilder();

        String js = GZLJSCache.getUILanguageJs(newVer.toJSONString());

        i18nJs.append(js);

        Map<String, MiniFunctionApp> map = miniApp.getFunctionApps();

        for (Map.Entry<String,MiniFunctionApp> it : map.entrySet()) {
            String deviceInfoJs = String.format("window.gzlConstant.initialProperties.%s = {};",it.getValue().getAppId());
            String i18nJsInner = String.format("window.gzlConstant.initialProperties.%s.i18n = ",it.getValue().getAppId());
            i18nJs.append(deviceInfoJs).append(i18nJsInner);
            i18nJs.append("\n");
            i18nJs.append(it.getValue().getLangData());
            i18nJs.append("\n;\n");
        }

        return i18nJs.toString();
    }

    /**
     * view预加载成功后回调
     */
    public void onViewPreLoaded() {
        // Outside gray mode, injection waits for the service. If loadUrlAfterServiceLoaded has
        // already run, injection starts here; if not, that method sees preLoadSuccess later and
        // injects itself.
        tag.info("isViewPreLoadedSuccess startLoadUrlAfterServiceLoaded : " + loadAfterServiceLoaded);

        preLoadSuccess = true;

        if(grayPreLoad) {
            startPreLoadedInjection();
        } else {
            //服务已先加载完成时，直接注入页面数据
            if (loadAfterServiceLoaded) {
                // Runs on a background executor, so evaluateOnMainThread posts the script to the
                // main handler instead of evaluating directly.
                ThreadEnv.executor().execute(() -> injectPageData());
            }
        }
    }

    // IWebViewPage.OnPageLoadListener has only onPageStarted(Long) and onPageFailed(): a start
    // hides the listener's progress bar (onPageFailed), a finish reports the load (onPageStarted).
    public void notifyPageStarted() {
        if (pageLoadListener != null) {
            pageLoadListener.onPageFailed();
        }
    }

    /**
     * Dereferences miniApp, so it relies on loadPage having set it.
     */
    public void notifyPageFinished(Long loadingTime) {
        miniApp.setHalfPageShown(true);

        if (pageLoadListener != null) {
            pageLoadListener.onPageStarted(loadingTime);
        }
    }

    /**
     * Example: a high-level device waits 3000 ms and others wait 5000 ms. When the extension
     * applies, 6000 ms is added, giving 9000 or 11000 ms. Each call replaces timeoutTask with a
     * new runnable.
     */
    public void startLoadTimeout() {
        if (miniApp == null) {
            return;
        }

        long delay;

        if (PhoneDeviceUtils.getDeviceLevel(getContext()) == PhoneDeviceUtils.LEVEL.HIGH) {
            delay = 3000L;
        } else {
            delay = 5000L;
        }

        if (GZLMiniAppUtil.shouldExtendLoadTimeout()) {
            delay += 6000L;
        }

        timeoutTask = () -> onLoadTimeout();

        handler.postDelayed(timeoutTask, delay);
    }

    /**
     * Skipped entirely when the app config uses a custom theme. true writes "dark" and false
     * writes "light". The constant is set before onThemeChange fires, so the page handler reads
     * the new value.
     */
    @Override
    public void setVisible(boolean isVisible) {
        if (miniApp.getConfig().isCustomTheme()) {
            return;
        }

        if (jsBridge != null) {
            jsBridge.updateThemeJs();
        }

        evaluateOnMainThread(
                "javascript:window.gzlConstant.systemInfo.theme='" + (isVisible ? "dark" : "light") + "'",
                null
        );
        evaluateOnMainThread(
                "javascript:window.onThemeChange('" + (isVisible ? "dark" : "light") + "')",
                null
        );
    }

    @Override
    public boolean isLoading() {
        return this.backEventHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the dispatcher is missing or enabled, the WebView handles the touch normally.
        DiffLayerTouchEventDispatcher dispatcher = getCurrentPageTouchEventDispatcher();

        // A touch on a native (diff layer) area that no cover view lies over goes to the parent's
        // first child when that child is a DLSVGParent, and the WebView is skipped. This assumes
        // the parent is a ViewGroup.
        if (dispatcher != null && !dispatcher.isEnabled()) {
            if (dispatcher.isTouchOnNativeArea(event) && !dispatcher.isTouchOnCoverArea(event)) {
                View scrollView = ((ViewGroup) getParent()).getChildAt(0);

                if (scrollView instanceof DLSVGParent) {
                    scrollView.dispatchTouchEvent(event);

                    return true;
                }
            }

            return super.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * The fields are stored before validation, so even a rejected call overwrites the previous
     * app, id and path.
     */
    @Override
    public void loadPage(MiniApp miniApp, String pageId, String pagePath, boolean isFullScreen) {
        this.miniApp = miniApp;
        
        this.pageId = pageId;

        this.pagePath = pagePath;

        if (miniApp == null || TextUtils.isEmpty(pagePath)) {
            tag.errorMessage("---miniApp obj is null, miniApp: "
                    + miniApp
                    + ". Or pagePath is null: "
                    + pagePath);

            return;
        }

        if (jsBridge != null) {
            jsBridge.setMiniApp(miniApp);
        }

        // Preload is kept only when the page id matches the webViewId that the page-frame URL was
        // loaded with.
        if(!TextUtils.equals(webViewId, pageId)) {
            preLoadNeeded = false;
        }

        if (webViewClient != null) {
            webViewClient.setMiniApp(miniApp);

            webViewClient.setPageId(pageId);

            webViewClient.setFullScreen(isFullScreen);

            webViewClient.setNeedPreLoad(preLoadNeeded);

            webViewClient.setPagePath(pagePath);
        }

        fullScreen = isFullScreen;

        // In gray mode, injection may start here if the preload has already succeeded.
        if(grayPreLoad) {
            startPreLoadedInjection();
        }

        tag.info("loadRenderView pageId isFullScreen isNeedPreLoad pagePath  : " + pageId + " " + fullScreen + " " + preLoadNeeded + " " + pagePath);
    }

    /**
     * Writes the orientation name and screen size into the device constants, then fires
     * onOrientationChange, and finally records the orientation on the page's diff-layer
     * orientation object when one exists. Dereferences miniApp without a check.
     */
    @Override
    public void scrollTo2(String name, int screenWidth, int screenHeight) {
        evaluateOnMainThread(
                "javascript:window.gzlConstant.deviceInfo.orientation='" + name + "';\nwindow.gzlConstant.deviceInfo.screenWidth=" + screenWidth + ";\nwindow.gzlConstant.deviceInfo.screenHeight=" + screenHeight + ";",
                null
        );

        evaluateOnMainThread(
                "javascript:window.onOrientationChange('" + name + "')",
                null
        );

        DiffLayerBasicEventHandler handler = DiffLayerBasicEventHandler.getSharedInstance();

        DiffLayerPageManager pageManager = handler.findPageManager(miniApp.getMiniAppId(), miniApp.getEntryPath());

        if (pageManager != null) {
            IMiniAppPageOrientation pageOrientation = pageManager.getPageOrientation(pageId);

            if (pageOrientation != null) {
                pageOrientation.setOrientation(name);
            }
        }
    }

    public boolean isNeedPreLoad() {
        return preLoadNeeded;
    }

    public Activity getActivity() {
        return miniApp != null ? miniApp.getActivity() : null;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public IWebViewBridge getRenderBridge() {
        return jsBridge;
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Nullable
    public Window getActivityWindow() {
        Activity activity = getActivity();

        Window window = activity != null ? activity.getWindow() : null;

        return window;
    }

    /**
     * 渲染层 View 已加载完成时为 true
     */
    @Override
    public boolean isReady() {
        return jsBridge != null && jsBridge.isViewLoaded();
    }

    /**
     * Width and height are written before onFoldStateChange is called, so the page handler sees
     * the new size.
     */
    @Override
    public void setOffset(int cx, int cy) {
        evaluateOnMainThread(
                "window.gzlConstant.deviceInfo.screenWidth=" + cx + ";\nwindow.gzlConstant.deviceInfo.screenHeight=" + cy + ";",
                null
        );

        evaluateOnMainThread("javascript:window.onFoldStateChange()", null);
    }

    /**
     * Called when the service side is ready. If preload is already done, it injects now; if
     * preload is pending, it leaves a flag for onViewPreLoaded or the framework fallbacks. Without
     * preload, it loads the page URL and starts the timeout.
     */
    public void loadUrlAfterServiceLoaded() {
        tag.info("loadUrlAfterServiceLoaded isNeedPreLoad: " + preLoadNeeded);

        if (preLoadNeeded) {
            tag.info("loadUrlAfterServiceLoaded isPreLoadSuccess: " + preLoadSuccess);

            if (preLoadSuccess) { //如果预加载成功了,直接就执行
                injectMiniAppData(fullScreen, pagePath);
            } else {
                loadAfterServiceLoaded = true;
            }
        } else {
            loadUrl(buildPageUrl(pagePath, pageId));

            startLoadTimeout();
        }

        // Language data for a function app is injected only when a non-empty function key comes
        // back. The loaded flag is set right after scheduling, not in the result callback, so the
        // data is sent once per function app.
        String functionKey = GZLFunctionalUtils.INSTANCE.getFunctionalAppKey(pagePath);

        if (!TextUtils.isEmpty(functionKey)) {
            MiniFunctionApp mfa = this.miniApp.getFunctionApp(functionKey);

            if (mfa != null && !mfa.isWebViewI18NLoaded()) {
                String js = buildI18nJs(mfa);

                evaluateOnMainThread(js, result -> onFunctionI18nResult(result));

                mfa.setWebViewI18NLoaded(true);
            }
        }
    }

    /** The page's load-more distance and listener, kept by the load-more base that checks them on each scroll. */
    @Override
    public void setOnLoadMoreListener(int distance, IOnLoadMoreListener listener) {
        setLoadMoreListener(distance, listener);
    }

    /**
     * Horizontal scroll is reset to 0 on every change while the vertical offset is kept, and only
     * then is the external listener told.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        this.scrollTo(0, t);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Skipped until loadPage has supplied a page id, because that id is the message payload.
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        String pageId = this.pageId;

        if (!TextUtils.isEmpty(pageId)) {
            this.scheduleSizeUpdate(pageId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is taken so that inputs in the page receive
        // key events.
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && !this.hasFocus()) {
            this.requestFocus();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Detaches from the parent before teardown. The page is blanked and the bridge interface
     * removed before destroy. With jsBridge null afterwards, isReady returns false and
     * getRenderBridge returns null.
     */
    @Override
    public void release() {
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }

        // webViewClient is cleared first, so a late framework callback into onFrameworkCheck is
        // ignored. The timeout is cancelled before destroy so it cannot fire
        // on a destroyed view.
        webViewClient = null;

        stopLoading();

        setWebChromeClient(null);

        setWebViewClient(null);

        clearCache(true);

        clearHistory();

        loadUrl("about:blank");

        removeJavascriptInterface("nativeJSBridge");

        cancelTimeout();

        jsBridge = null;

        destroy();
    }

    @Override
    public void setBackEventHandler(boolean isHandled) {
        backEventHandler = isHandled;
    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        pageLoadListener = listener;
    }

    @Override
    public void setOnScrollListener(IOnScrollListener listener) {
        scrollListener = listener;
    }
}
