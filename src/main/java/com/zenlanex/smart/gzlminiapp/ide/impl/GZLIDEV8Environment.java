/*
 * Connects a mini app to an IDE-driven JS runtime, reported as JSEngineType.IDE. Most engine hooks
 * send their scripts, results, errors and events through static JsonRPC2 calls, and the replies
 * are routed back to pages through the MiniApp. checkAppCompatible has to run first: it stores
 * miniApp and creates jsBridgeApi, and loadIdeJs, startEngine and the bridge-based event methods
 * depend on both. Pages reported by onRecover are recorded in loadedPages, and onNavigate only
 * switches to those pages. Page switches are debounced on the main thread through pendingRunnable,
 * so only the last switch within 200 ms reaches JsonRPC2.setInspectedPage.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseServiceEnvironment;

import java.util.HashMap;
import java.util.Map;

public class GZLIDEV8Environment extends BaseServiceEnvironment<Object, Object> {

    private final String tag = "IDE GZLIDEV8Environment";
    public BaseGZLJSBridgeJavaApiImpl jsBridgeApi;
    /**
     * Holds the latest delayed setInspectedPage task so that scheduleScript can replace it and
     * startEngine can cancel it during teardown.
     */
    private Runnable pendingRunnable;
    /**
     * Bound to the main looper, so scheduled page switches and their cancellation both happen on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only as a set of pages seen by onRecover; the stored value is always true.
     */
    private final Map<String, Boolean> loadedPages = new HashMap<>();

    /**
     * Set at once by setCurrentPage, even though the inspected-page call for this page is delayed.
     */
    private String currentPageId;
    /**
     * Supplies the config map that both loadIdeJs and resetEngine build their scripts from.
     */
    private AbsPlatformConfigService platformConfigService = new PlatformConfigServiceImpl();
    @Override
    protected void startEnvironment() {

    }

    /**
     * Reads the DOM helper asset and evaluates it in the page's WebView. Any exception from the
     * page lookup or the evaluation is printed and swallowed, so injection is simply skipped.
     */
    private void injectDomScript(String pageID) {
        String script = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "miniapp_ide_dom.js");
        try{
            miniApp.findPage(pageID).getWebView().evaluateJavascript(script, null);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the page id as the inspected page with no callback; it uses no instance state.
     */
    private static void runScript(String pageId) {
        JsonRPC2.setInspectedPage(pageId, null);
    }

    /**
     * Injects webview ids, then builds the common constant script for this app id, alias and
     * scene, and injects it. The callback receives true on JsonRPC2 success and false on error.
     */
    private void loadIdeJs(final IGZLResultCallback<Boolean> callback) {
        JsonRPC2.injectWebViewId();
        Map<String, Object> map = platformConfigService.getConfigMap(miniApp.getMiniAppId(), miniApp.getAppAlias(), miniApp.getScene());
        String first = GZLJSCache.getConstantCommonScript(miniApp.getMiniAppId(), map);
        // String.replace is literal, not a regex, so every occurrence of ${onIde} becomes true.
        first = first.replace("${onIde}", "true");
        GZLLog.info("LOAD=IDE", "GZLIDEV8Environment - loadJs");
        JsonRPC2.injectInitConstants(first, new IGZLResultCallback2<Object>() {
            @Override
            public void onError(Object result) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Object result) {
                callback.onResult(true);
            }
        });
    }

    /**
     * Records the id immediately but defers the JsonRPC2 call through scheduleScript, so rapid
     * switches collapse into a single call.
     */
    private void setCurrentPage(String pageId) {
        currentPageId = pageId;
        scheduleScript(pageId);
    }

    @Override
    public void initMiniApp(@NonNull MiniAppInfo miniAppInfo) {
        // No completion callback is passed, so the outcome of this injection is not reported.
        JsonRPC2.injectMiniAppInfo(GZLJSCache.getExtraConstantScript(miniAppInfo), null);
    }

    @Override
    public void fetchEngineInfo(final IGZLResultCallback2<Object> callback) {
        try {
            // Gives the mini app context the application context when it has none, before the
            // channel is used.
            if (miniApp.getMiniAppContext() != null && miniApp.getMiniAppContext().getContext() == null) {
                miniApp.getMiniAppContext().setContext(GZLMiniAppUtil.getContext());
            }
            miniApp.getApiChannel().fetchResult(new IGZLResultCallback2<ApiResultSpec>() {
                @Override
                public void onError(ApiResultSpec result) {
                    GZLLog.error(tag, "=====fail getPluginConstants: " + result);
                    if (callback != null) {
                        callback.onError(result);
                    }
                }

                @Override
                public void onSuccess(ApiResultSpec result) {
                    String json = result.getStringOrNull();
                    // A null or empty string is treated as a failure, so no script with an empty
                    // right-hand side is ever injected.
                    if (TextUtils.isEmpty(json)) {
                        GZLLog.error(tag, "--getPluginConstants result is null--");
                        if (callback != null) {
                            callback.onError("getPluginConstants result is null");
                        }
                        return;
                    }

                    // The JSON is concatenated raw and must be a valid JS expression; for example,
                    // {"a":1} produces window.gzlConstant.initialProperties = {"a":1};
                    String injectScript =
                            "if(typeof window == 'undefined'){\n" +
                                    "    window = globalThis;\n" +
                                    "}\n" +
                                    "if(window.gzlConstant == undefined) {\n" +
                                    "    window.gzlConstant = {};\n" +
                                    "}\n" +
                                    "window.gzlConstant.initialProperties = " + json + ";\n";
                    JsonRPC2.injectInitConstants(injectScript, callback);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up the fetch go to the callback as the exception
            // object itself, not as a message.
            GZLLog.error(tag, "=====fail getPluginConstants: " + e);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void checkAppCompatible(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        this.miniApp = miniApp;
        try {
            jsBridgeApi = new GZLIDEJSBridgeJavaApiImpl(miniApp, new IDEJSHelper());
            loadIdeJs(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
        }
    }

    @Override
    public void hasModule(String pPath, IGZLResultCallback2<Boolean> callback) {
    }

    @Override
    public void getJsVersion(IGZLResultCallback2<String> callback) {
        JsonRPC2.sendGetBasicParams(new IGZLResultCallback2<Object>() {
            @Override
            public void onError(Object result) {
                callback.onError(result.toString());
            }

            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Posts the injection to the main looper because WebView.evaluateJavascript must run on the UI
     * thread. This method returns before the script runs.
     */
    public void injectDomScriptAsync(String pageId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            injectDomScript(pageId);
        });
    }

    @Override
    public void loadDebugJs(GZLDebugUtil.DebugJsInfo info) {
        // A null info is ignored.
        if (info == null) return;
        JsonRPC2.injectDebugInfo(info.script, null);
    }

    @Override
    public void onNavigate(String pageId) {
        GZLLog.info(tag,"onPageOnShow pageId=" + pageId);
        if (loadedPages.containsKey(pageId)) {
            setCurrentPage(pageId);
        }
    }

    @Override
    public void onRecover(String pageId) {
        super.onRecover(pageId);
        GZLLog.info(tag,"onViewLoaded pageId=" + pageId);
        loadedPages.put(pageId, true);
        injectDomScriptAsync(pageId);
        setCurrentPage(pageId);
    }

    @Override
    public void postToWebview(String eventName, String eventType, Map<String, ?> params) {
        if (queueEvent(eventName, eventType, params)) {
            return;
        }
        if (jsBridgeApi != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("eventName", eventName);
            map.put("eventType", eventType);
            map.put("eventParams", params);
            jsBridgeApi.callbackMiniAppEvent(null, map);
        }
    }

    @Override
    public void dispatchEvent(int id, String result) {
        // The literal string undefined is sent as a null result. The id is sent as its decimal
        // string, so 7 becomes "7".
        if ("undefined".equals(result)) {
            JsonRPC2.sendResult(id + "", null);
        } else {
            JsonRPC2.sendResult(id + "", result);
        }
    }


    @Override
    public void startEngine() {
        mainHandler.removeCallbacks(pendingRunnable);
        if (!jsBridgeApi.isRestarting()){
            jsBridgeApi.setRestarting(false);
            JsonRPC2.closeConnect(0, null);
            IDEMessageService.getInstance().stop();
        }
        // 清理JsBridgeApi的资源
        try{
            jsBridgeApi.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        BaseEntranceCheck check = GZLEntranceCheckInstant.instance.getCurrentCheck();
        if(check != null) {
            check.cancelChain();
        }
        IDEDtoolsPopView.Companion.getInstance().release();
    }

    @Override
    public void addGlobalScript(String key, String value) {
        JsonRPC2.sendDomChange(value);
    }

    @Override
    public void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String errMsg, String result) {
        JsonRPC2.sendErrorResponse(error, errMsg, result);
    }

    @Override
    public void notifyResult(String pageId, int pageVersion, String result) {
        if (queueInvoke(pageId, pageVersion, result)) {
            return;
        }
        JsonRPC2.sendInvoke(result, pageVersion, new IGZLResultCallback2<Object>() {
            @Override
            public void onError(Object result) {
                GZLLog.error(tag,"sendInvokeMessage onFail,result=" + result);
            }

            @Override
            public void onSuccess(Object result) {
                try{
                    miniApp.sendPageMessage(pageId, Integer.parseInt(((SocketResponse)result).getId()), ((SocketResponse) result).getResult());
                }catch (Exception e) {
                    GZLLog.error(tag, "sendInvokeMessage onFail,result=" + e);
                }

            }
        });
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    @Override
    public void invokeIDEA(String pageId, String result, String id) {
        try{
            miniApp.notifyPage(pageId, Integer.parseInt(id), result);
        }catch (NumberFormatException e) {
            GZLLog.error(tag, "sendInvokeMessage onFail,result=" + e);
            e.printStackTrace();
        }
    }

    @Override
    public void resetEngine() {
        GZLLog.debug(tag, "GZLServiceEnv injectThemeInfo");
        JsonRPC2.injectAfterFramework(GZLJSCache.buildThemeInfoScript( platformConfigService.getConfigMap(miniApp.getMiniAppId(), miniApp.getAppAlias(), miniApp.getScene())), null, "themeInfo");
    }

    @Override
    public void loadScript(String script) {
        if (jsBridgeApi != null) {
            jsBridgeApi.callbackAppChannelMessage(null, script);
        }
    }

    @Override
    public void registerProvider(IJSProvider jsProvider, String name, IGZLResultCallback2<String> callback) {
        super.registerProvider(jsProvider, name, callback);
        IGZLResultCallback2<Object> callback1 = new IGZLResultCallback2<Object>() {
            @Override
            public void onError(Object result) {
                if (callback != null) {
                    callback.onError("executeVoidScript onFail"+result.toString());
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(result.toString());
                }
            }
        };
        JsonRPC2.injectImmediately(jsProvider.getScript(), callback1, name);
    }

    public void dispatchMessage(String pageId, String content) {
        // Hands raw content to the MiniApp for the given page, without going through JsonRPC2.
        miniApp.updatePage(pageId, content);
    }

    @Override
    public void sendEvent(String eventName, Object eventParams, String eventType) {
        if (jsBridgeApi != null) {
            jsBridgeApi.callbackApiEvent(null, eventName, eventParams, eventType);
        }
    }

    @Override
    public JSEngineType getEngineType() {
        return JSEngineType.IDE;
    }

    @Override
    public void postEventToIde(String message) {
        JsonRPC2.sendPostEvent(message);
    }

    /**
     * Debounce: each call cancels the previous task and posts a new one 200 ms later. For example,
     * calls for page A at 0 ms and page B at 100 ms produce a single setInspectedPage call for B
     * at 300 ms.
     */
    public void scheduleScript(String pageId) {
        // 取消之前的任务
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }

        // 创建新任务
        pendingRunnable = () -> runScript(pageId);

        // 延迟 200ms 执行
        mainHandler.postDelayed(pendingRunnable, 200);
    }

    @Override
    public void onServiceLoaded() {
        reportDebugJsInfo();
        super.onServiceLoaded();
    }
}
