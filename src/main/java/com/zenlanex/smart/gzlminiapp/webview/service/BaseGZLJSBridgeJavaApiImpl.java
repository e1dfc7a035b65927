/*
 * Exposes native entry points to a mini app's JavaScript service layer: native API calls, bridge
 * calls to a separate protocol, timers, event channels and messaging between parent and child
 * apps. Most methods depend on the miniApp and jsEnv fields, which one of the constructors or
 * updateMiniApp sets. JavaScript function handles handed in are retained through jsHelper, and the
 * incoming handle is then released, so this object owns the copy it stores. Stored handles live in
 * three event-callback fields and two timer maps until they are replaced, cleared or dropped by
 * release(). Native results flow back through miniApp.onApiResult or by invoking stored handles on
 * the engine.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBase;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge object whose public methods JavaScript calls. T is the receiver passed to
 * jsHelper.invokeFunction, and timer callbacks obtain it by casting the environment engine. V is
 * the script value type that jsHelper retains and releases.
 */
@Keep
public class BaseGZLJSBridgeJavaApiImpl<T, V> implements IServiceJSBase<V> {
    private final String TAG = BaseGZLJSBridgeJavaApiImpl.class.getSimpleName();
    /**
     * Prefix of timer keys, so timeout id 3 is stored and scheduled under "timeout3".
     */
    private final String KEY_TIMEOUT = "timeout";
    /**
     * Prefix of interval keys, kept apart from timeout keys so equal ids in the two maps never
     * collide.
     */
    private final String KEY_INTERVAL = "interval";
    protected MiniApp miniApp;
    @Nullable
    private IServiceJSEnvironment jsEnv;
    protected JSHelper<T, V> jsHelper;
    /**
     * Retained handle that callbackMiniAppEvent invokes; setEventChannel replaces it.
     */
    private V miniAppEventCallback = null;
    /**
     * Retained handle that callbackApiEvent invokes; setGlobalGZLEventHandler replaces it.
     */
    private V apiEventCallback = null;
    /**
     * Retained handle that callbackAppChannelMessage invokes; onMessage replaces it.
     */
    private V appChannelCallback = null;

    /**
     * Maps each timer key to its retained callback; entries are removed when they fire, when
     * cleared or in release().
     */
    private final Map<String, V> mapTimeoutCallbacks;
    private final Map<String, V> mapIntervalCallback;
    /**
     * Last issued timeout id; the first successful setTimeout returns 1.
     */
    private int iTimeoutIndex = 0;
    private int iIntervalIndex = 0;
    private boolean isRestarting;
    @Nullable
    protected final RNBridgeProtocol<V> rnBridgeProtocol;
    /**
     * Release-rule result read once at construction; isRNBridgeClosed combines it with the app
     * config on each call.
     */
    private final boolean closeRNBridge;

    /**
     * Builds the bridge from an environment alone; miniApp stays unset until updateMiniApp. A
     * bridge protocol is created only when a jsHelper is present and the object returned for the
     * AbsRNBridgeService class name is an AbsRNBridgeService; otherwise rnBridgeProtocol is null
     * and the bridge methods log and return early.
     */
    public BaseGZLJSBridgeJavaApiImpl(@Nullable IServiceJSEnvironment jsEnv,
                                      @Nullable JSHelper<T, V> jsHelper) {
        this.jsEnv = jsEnv;
        this.jsHelper = jsHelper;
        mapTimeoutCallbacks = new HashMap<>();
        mapIntervalCallback = new HashMap<>();
        isRestarting = false;
        RNBridgeProtocol<V> protocol = null;
        if (jsHelper != null) {
            MicroService microService = MicroServiceManager.b().a(AbsRNBridgeService.class.getName());
            if (microService instanceof AbsRNBridgeService) {
                AbsRNBridgeService service = (AbsRNBridgeService) microService;
                protocol = service.createBridgeProtocol(miniApp, jsHelper);
            }
        }
        rnBridgeProtocol = protocol;
        closeRNBridge = GZLMiniAppReleaseRule.isAndroidRnClosed();
    }


    /**
     * Same as the other constructor, but takes the environment from the given app, so a null app
     * leaves jsEnv null and every timer call returns 0.
     */
    public BaseGZLJSBridgeJavaApiImpl(@Nullable MiniApp miniApp,
                                      @Nullable JSHelper<T, V> jsHelper) {
        this.miniApp = miniApp;
        this.jsEnv = miniApp == null ? null : miniApp.getJsEnvironment();
        this.jsHelper = jsHelper;
        mapTimeoutCallbacks = new HashMap<>();
        mapIntervalCallback = new HashMap<>();
        isRestarting = false;
        RNBridgeProtocol<V> protocol = null;
        if (jsHelper != null) {
            MicroService microService = MicroServiceManager.b().a(AbsRNBridgeService.class.getName());
            if (microService instanceof AbsRNBridgeService) {
                AbsRNBridgeService service = (AbsRNBridgeService) microService;
                protocol = service.createBridgeProtocol(miniApp, jsHelper);
            }
        }
        rnBridgeProtocol = protocol;
        closeRNBridge = GZLMiniAppReleaseRule.isAndroidRnClosed();
    }

    @Override
    @WorkerThread
    public void onServiceLoaded() {
        GZLLog.info("launch step", "Bridge onServiceLoaded");
        if (miniApp != null)
            miniApp.onServiceLoaded();
    }

    @Override
    public void serviceInvoke(String event, String params, V callback) {
        if (miniApp != null)
            miniApp.serviceInvoke(event, params, callback);
    }

    @Override
    public void invokeIDEA(String action, String xtraJSON, String type) {

    }

    @WorkerThread
    public void callNativeAsync(String moduleName, String methodName, Object apiParams, V callback) {
        IApiChannel apiChannel = miniApp != null ? miniApp.getApiChannel() : null;
        if (apiChannel == null) {
            GZLLog.error(TAG, "callNativeAsync fail, apiChannel is null");
            return;
        }

        // Retains a copy that outlives this call because the result arrives later; the incoming
        // handle is released right away.
        V retainedCallback = jsHelper.retain(callback);
        jsHelper.release(callback);
        ApiParamSpec apiParamSpec;
        try {
            apiParamSpec = ApiParamSpec.fromAny(apiParams);
        } catch (Exception e) {
            GZLLog.error(TAG, "callNativeAsync fail, parse apiParams exception: " + e.getMessage());
            ThingPluginResult errorResult = new ThingPluginResult();
            errorResult.errorMsg = TUNIPluginError.INCORRECT_PARAM.getMsg();
            errorResult.errorCode = TUNIPluginError.INCORRECT_PARAM.getCode();
            miniApp.onApiResult(retainedCallback, "fail", ApiResultSpec.of(errorResult));
            return;
        }
        // When the app intercepts the call, it takes over the retained callback and the channel is
        // not invoked.
        if (miniApp.interceptNativeCall(moduleName, methodName, apiParamSpec, retainedCallback)) {
            GZLLog.debug(TAG, "GZLJSBridgeJavaApiImpl..=callNativeAsync==interRedirectTo" +
                    "=true,moduleName=" + moduleName + ",method=" + methodName + ",arguments=" + apiParams);
            return;
        }
        apiChannel.invokeAsync(moduleName, methodName, apiParamSpec, "0", new IApiResultCallback<ApiResultSpec>() {
            @Override
            public void onFailure(ApiResultSpec errorResult, String message) {
                miniApp.onApiResult(retainedCallback, "fail", errorResult);
            }

            @Override
            public void onSuccess(ApiResultSpec result, String message) {
                miniApp.onApiResult(retainedCallback, "success", result);
            }
        });
    }

    public void alterSocketClose() {

    }

    @WorkerThread
    public Object callNativeSync(String moduleName, String methodName, Object apiParams) {
        if (miniApp == null) {
            GZLLog.error(TAG, "callNativeSync fail, miniApp is null");
            return "";
        }
        IApiChannel apiChannel = miniApp.getApiChannel();
        if (apiChannel == null) {
            GZLLog.error(TAG, "callNativeSync fail, miniApp is null");
            return "";
        }
        ApiParamSpec apiParamSpec;
        try {
            apiParamSpec = ApiParamSpec.fromAny(apiParams);
        } catch (Exception e) {
            GZLLog.error(TAG, "callNativeSync fail, parse apiParams exception: " + e.getMessage());
            ThingPluginResult errorResult = new ThingPluginResult();
            errorResult.errorMsg = TUNIPluginError.INCORRECT_PARAM.getMsg();
            errorResult.errorCode = TUNIPluginError.INCORRECT_PARAM.getCode();
            return ApiResultSpec.of(errorResult);
        }
        ApiResultSpec resultSpec = (ApiResultSpec)apiChannel.invokeSync(moduleName, methodName, apiParamSpec);

        // Before the app is ready to launch, the result goes back as a string (or null) instead of
        // a script object.
        if (!miniApp.isReadyToLaunch()) {
            return resultSpec.getStringOrNull();
        }

        IServiceJSEnvironment jsEnv = miniApp.getJsEnvironment();
        Object runtime = jsEnv != null ? jsEnv.getEngine() : null;
        // With a V8 engine the result is converted into a value of that runtime; any other engine
        // type yields "".
        if (runtime instanceof V8) {
            Object result = resultSpec.convertOrNull((V8) miniApp.getJsEnvironment().getEngine());
            if (result == null) {
                GZLLog.error(TAG, "Failed to create js object for ApiResultSpec in callNativeSync");
            }
            // A V8Value holds a native handle; the close is queued on the environment's worker
            // thread with zero delay, so it runs in a later turn, after this method has already
            // returned the value.
            if (result instanceof V8Value) {
                jsEnv.getWorkerThread().postDelayed(()->{
                    ((V8Value)result).close();
                }, 0);
            }
            return result;
        } else {
            GZLLog.error(TAG, "callNativeSync fail, runtime not found: " + runtime);
            return "";
        }
    }

    public void callNativeAsyncIdea(String moduleName, String methodName, String data, String callbackId) {

    }

    @Nullable
    @WorkerThread
    public String callRNApi(V options, V promise, V callback) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }

        if (isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi");
            return null;
        }

        // The promise is retained so the async callbacks can still reach it after this call; it is
        // released only on the paths that never reach the protocol.
        Object promise1 = null;
        if (promise != null) {
            promise1 = jsHelper.retain(promise);
        }
        V options1 = jsHelper.retain(options);
        String moduleName = jsHelper.getProperty(options1, "plugin").toString();
        String methodName = jsHelper.getProperty(options1, "methodName").toString();
        // extra is optional; without it no call is made and the method returns null.
        V params = jsHelper.getChild(options1, "extra");
        jsHelper.release(options1);
        if (params != null) {
            V extra = jsHelper.retain(params);
            String className = jsHelper.getProperty(extra, "className").toString();
            jsHelper.release(extra);
            jsHelper.release(params);
            GZLLog.debug(TAG, "moduleName = " + moduleName + " methodName = " + methodName + " className = " + className);
            // An empty className means there is no target, so the call is skipped with a warning
            // and null is returned.
            if (!TextUtils.isEmpty(className)) {
                Object promiseCallback = promise1;
                String result = rnBridgeProtocol.callApi(moduleName, methodName, className, new IGZLResultCallback2<String>() {
                    @Override
                    public void onError(String message) {
                        GZLLog.debug(TAG, "onFail result -> " + message);
                        if (promiseCallback != null) {
                            miniApp.onApiResult(promiseCallback, "fail", ApiResultSpec.ofString(message));
                        } else {
                            GZLLog.debug(TAG, methodName + " don't return promise, ");
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        GZLLog.debug(TAG, "onSuccess result -> " + data);
                        if (promiseCallback != null) {
                            miniApp.onApiResult(promiseCallback, "success", ApiResultSpec.ofString(data));
                        } else {
                            GZLLog.debug(TAG, methodName + " don't return promise");
                        }
                    }
                }, callback);
                GZLLog.debug(TAG, "result => " + result);
                return result;
            } else {
                GZLLog.warn(TAG, "Try callRNApi fail, because className is null");
            }
        }
        jsHelper.release(promise1);
        return null;
    }

    @WorkerThread
    public String addRNListener(V options, V callback) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }

        if (isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener");
            return null;
        }

        // String.valueOf turns a missing property into "null" instead of throwing.
        String moduleName = String.valueOf(jsHelper.getProperty(options, "plugin"));
        String methodName = String.valueOf(jsHelper.getProperty(options, "methodName"));

        GZLLog.debug(TAG, "addRNListener : options = " + jsHelper.toJson(options));
        return rnBridgeProtocol.addListener(moduleName, methodName, callback);
    }

    @WorkerThread
    public void removeRNListener(V options) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return;
        }

        if (isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener");
            return;
        }

        Object callbackId = jsHelper.getProperty(options, "callbackId");
        if (callbackId == null) {
            GZLLog.error(TAG, "Try get callbackId from removeRNListener = " + jsHelper.toJson(options) + " fail, because callbackId is null");
            return;
        }

        String moduleName = String.valueOf(jsHelper.getProperty(options, "plugin"));
        String callId = String.valueOf(callbackId);
        String methodName = String.valueOf(jsHelper.getProperty(options, "methodName"));

        GZLLog.debug(TAG, "removeRNListener : options = " + jsHelper.toJson(options));
        rnBridgeProtocol.removeListener(callId);
    }

    /**
     * Invokes the handler stored by setGlobalGZLEventHandler with event type, params and uni, in
     * that order.
     */
    public void callbackApiEvent(T self, String eventType, Object params, String uni) {
        jsHelper.invokeFunction(self, this.apiEventCallback, eventType, params, uni);
    }

    public void callbackAppChannelMessage(T self, @Nullable String callbackId) {
        GZLLog.debug(TAG, "===callbackAppChannelMessage==data: " + callbackId);
        jsHelper.invokeFunction(self, this.appChannelCallback, callbackId);
    }

    @WorkerThread
    public void callbackMiniAppEvent(T self, @Nullable Map<String, ?> params) {
        jsHelper.invokeFunction(self, this.miniAppEventCallback, JSON.toJSONString(params));
    }

    @WorkerThread
    public void evalExtraScript(String url, V8Object callback) {
        miniApp.hasModule(url, new IGZLResultCallback2<Boolean>() {
            @Override
            public void onError(@Nullable Boolean message) {
                if (callback != null) {
                    jsHelper.invokeFunction(miniApp.getEngine(), callback, message);
                }
            }

            @Override
            public void onSuccess(@Nullable Boolean data) {
                if (callback != null) {
                    jsHelper.invokeFunction(miniApp.getEngine(), callback, data);
                }
            }
        });
    }

    @WorkerThread
    public void onMessage(V callbackId) {
        GZLLog.debug(TAG, "====register channel callback onMessage: " + callbackId);
        jsHelper.release(this.appChannelCallback);
        this.appChannelCallback = jsHelper.retain(callbackId);
        jsHelper.release(callbackId);
    }

    @WorkerThread
    public void postMessage(String target_id, String data) {
        GZLLog.debug(TAG, "====postMessage type: " + target_id + ", data: " + data);
        if (TextUtils.equals(target_id, "parent")) {
            MiniApp mCurrentApp = GZLMiniAppManager.getInstance().getParentApp(miniApp);
            if (mCurrentApp != null) {
                mCurrentApp.loadScript(data);
            }
        } else if (TextUtils.equals(target_id, "child")) {
            MiniApp mCurrentApp = GZLMiniAppManager.getInstance().getChildApp(miniApp);
            if (mCurrentApp != null && mCurrentApp.isEngineReady()) {
                mCurrentApp.loadScript(data);
            } else {
                GZLMiniAppManager.getInstance().addChildRelation(miniApp.getMiniAppId(), miniApp.getEntryPath(), data);
            }
        }
    }

    @WorkerThread
    public void setEventChannel(V eventCallback) {
        jsHelper.release(this.miniAppEventCallback);
        this.miniAppEventCallback = jsHelper.retain(eventCallback);
        jsHelper.release(eventCallback);
    }

    /**
     * Replaces the API event handler, with the same release-retain-release order as onMessage.
     */
    public void setGlobalGZLEventHandler(V eventCallback) {
        jsHelper.release(this.apiEventCallback);
        this.apiEventCallback = jsHelper.retain(eventCallback);
        jsHelper.release(eventCallback);
    }

    public void postEventToIde(String s) {

    }

    public void ideHotReLaunch() {

    }

    @WorkerThread
    public int setTimeout(V callback, int interval, Object... args) {
        IServiceJSEnvironment jsEnv = this.jsEnv;
        // isRunning() returns the environment's unloaded flag (BaseServiceEnvironment), so true
        // means the environment is released.
        if (jsEnv == null || jsEnv.isRunning()) {
            GZLLog.error(TAG, "setTimeout fail, jsEnv is null or released");
            return 0;
        }
        // The id wraps from Integer.MAX_VALUE to 0 instead of overflowing to a negative value.
        if (iTimeoutIndex == Integer.MAX_VALUE) {
            iTimeoutIndex = 0;
        } else {
            iTimeoutIndex++;
        }
        String key = KEY_TIMEOUT + iTimeoutIndex;
        synchronized (this) {
            V activeCallback = jsHelper.retain(callback);
            jsHelper.release(callback);
            // After a wrap a still-pending entry can share the key; it is replaced and its handle
            // released.
            V oldCallback = mapTimeoutCallbacks.put(key, activeCallback);
            if (oldCallback != null) {
                jsHelper.release(oldCallback);
            }
        }

        jsEnv.callJsFunction(key, interval, false, new IGZLResultCallback<String>() {
            @Override
            public void onResult(String timeoutKey) {
                V realCallback;
                synchronized (this) {
                    // Removing before invoking makes the timeout one-shot, and a clearTimeout that
                    // ran first leaves nothing to invoke.
                    realCallback = mapTimeoutCallbacks.remove(timeoutKey);
                }
                if (realCallback != null) {
                    jsHelper.invokeFunction((T) jsEnv.getEngine(), realCallback, args);
                    jsHelper.release(realCallback);
                }
            }
        });
        return iTimeoutIndex;
    }

    @WorkerThread
    public int setInterval(V callback, int interval, Object... args) {
        IServiceJSEnvironment jsEnv = this.jsEnv;
        // isRunning() returns the environment's unloaded flag (BaseServiceEnvironment), so true
        // means the environment is released.
        if (jsEnv == null || jsEnv.isRunning()) {
            GZLLog.error(TAG, "setTimeout fail, jsEnv is null or released");
            return 0;
        }
        if (iIntervalIndex == Integer.MAX_VALUE) {
            iIntervalIndex = 0;
        } else {
            iIntervalIndex = iIntervalIndex + 1;
        }
        String key = KEY_INTERVAL + iIntervalIndex;
        synchronized (this) {
            V activeCallback = jsHelper.retain(callback);
            jsHelper.release(callback);
            V oldCallback = mapIntervalCallback.put(key, activeCallback);
            if (oldCallback != null) {
                jsHelper.release(oldCallback);
            }
        }

        jsEnv.callJsFunction(key, interval, true, (IGZLResultCallback<String>) timeoutKey -> {
            V realCallback;
            synchronized (this) {
                // get rather than remove keeps the handle for later ticks; only clearInterval or
                // release() drops it.
                realCallback = mapIntervalCallback.get(timeoutKey);
            }
            if (realCallback != null) {
                jsHelper.invokeFunction((T) jsEnv.getEngine(), realCallback, args);
            }
        });

        return iIntervalIndex;
    }

    @WorkerThread
    public void clearTimeout(int timeoutKeyIndex) {
        String key = KEY_TIMEOUT + timeoutKeyIndex;
        Object callback;
        synchronized (this) {
            callback = mapTimeoutCallbacks.remove(key);
        }
        if (callback != null) {
            jsHelper.release(callback);
        }
        IServiceJSEnvironment environment = jsEnv;
        if (environment == null || environment.isRunning()) {
            GZLLog.error(TAG, "clearTimeout fail, miniApp is null");
            return;
        }
        environment.execute(key);
    }

    @WorkerThread
    public void clearInterval(int intervalIndex) {
        String key = KEY_INTERVAL + intervalIndex;
        Object callback;
        synchronized (this) {
            callback = mapIntervalCallback.remove(key);
        }
        if (callback != null) {
            jsHelper.release(callback);
        }
        IServiceJSEnvironment environment = jsEnv;
        if (environment == null || environment.isRunning()) {
            GZLLog.error(TAG, "clearInterval fail, miniApp is null");
            return;
        }
        environment.execute(key);
    }

    @WorkerThread
    public void release() {
        GZLLog.debug(TAG, "GZLJSBridgeJavaApiImpl..=release==");
        jsHelper.release(this.miniAppEventCallback);
        this.miniAppEventCallback = null;
        jsHelper.release(this.apiEventCallback);
        this.apiEventCallback = null;
        jsHelper.release(this.appChannelCallback);
        this.appChannelCallback = null;
        for (Map.Entry<String, V> entry : mapIntervalCallback.entrySet()) {
            jsHelper.release(entry.getValue());
        }
        mapIntervalCallback.clear();
        for (Map.Entry<String, V> entry : mapTimeoutCallbacks.entrySet()) {
            jsHelper.release(entry.getValue());
        }
        mapTimeoutCallbacks.clear();

    }

    /**
     * Logs the error and forwards it with the app id, version code and JS SDK version to
     * GZLWrapper; nothing is reported when no app is attached.
     */
    public void reportError(String errorType, String message, String stack) {
        if (miniApp == null) {
            GZLLog.error(TAG, "reportError fail, miniApp is null");
            return;
        }
        GZLLog.error("reportError", errorType + "  message=" + message);
        String jssdkVersion = GZLMiniAppUtil.getJssdkVersion(miniApp);
        GZLWrapper.INSTANCE.reportError(miniApp.getMiniAppId(), miniApp.getVersionCode(), jssdkVersion, errorType, message, stack);
    }

    @WorkerThread
    public void serviceHandlerMethodCallback(String serviceId, int callbackId, Object params) {
        miniApp.sendPageMessage(serviceId, callbackId, params);
    }

    @WorkerThread
    public void serviceInvokeNative(String serviceId, String action, String params){
        if(miniApp == null){
            return;
        }
        switch (action) {
            case "setCloseInterceptState": {
                JSONObject jsonObject = JSON.parseObject(params);
                boolean state = jsonObject.getBoolean("status");
                miniApp.setNavigationHidden(state);
                break;
            }
            case "setBackInterceptState":
                JSONObject jsonObject = JSON.parseObject(params);
                // fastjson's getBooleanValue gives false when status is absent, so a missing field
                // clears the back-intercept state.
                boolean state = jsonObject.getBooleanValue("status");
                miniApp.setPageVisible(serviceId,state);
                break;
        }
    }

    /**
     * The bridge counts as closed when the release rule closed it or the app's config disables the
     * API; without an app only the rule applies.
     */
    protected boolean isRNBridgeClosed() {
        if (miniApp == null) {
            return closeRNBridge;
        }
        return closeRNBridge || !miniApp.getConfig().isEnableRNAPI();
    }

    /**
     * Rebinds the bridge to a new app and its environment. rnBridgeProtocol and stored callbacks
     * are kept, and miniApp must not be null because its environment is read at once.
     */
    public void updateMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
        this.jsEnv = miniApp.getJsEnvironment();
    }

    /**
     * Only stores the flag for isRestarting; nothing else in this class reads it.
     */
    public void setRestarting(boolean restarting) {
        isRestarting = restarting;
    }

    public boolean isRestarting() {
        return isRestarting;
    }
}
