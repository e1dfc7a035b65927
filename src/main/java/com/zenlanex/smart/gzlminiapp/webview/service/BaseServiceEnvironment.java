/*
 * Base for a mini-app service script environment that turns host lifecycle, route, orientation and
 * tracking callbacks into named events sent through the subclass's postToWebview, on either the
 * "lifeCycle" or the "routeChange" channel. Until onServiceLoaded sets the loaded flag, subclasses
 * can park invokes and events with queueInvoke and queueEvent. onServiceLoaded then replays them
 * in arrival order, invokes before events, and empties both queues. launchApp fixes the start-up
 * order of the subclass hooks: initMiniApp, fetchEngineInfo, resetEngine, startEnvironment. Many
 * interface methods have empty bodies here and do nothing unless a subclass overrides them.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.webview.bean.EventMethod;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * 提供JS引擎基础实现
 *
 * @param <T> JSEngineType 跟JS引擎实现类型有关的类
 * @param <V> ServiceWebview 跟WebView对象类型有关
 */
public abstract class BaseServiceEnvironment<T, V> implements IServiceJSEnvironment<T, V> {
    /**
     * Read without a lock by isEngineReady, so it is volatile; it is written under the instance
     * lock that queueInvoke and queueEvent hold, so a queue call sees either the old or the new
     * value, never a half-done drain.
     */
    private volatile boolean loaded = false;
    /**
     * Set by onStop, never cleared in this class, and returned by isRunning.
     */
    private boolean unloaded = false;
    /**
     * A copy-on-write list, so the replay loop walks a snapshot and cannot hit a
     * ConcurrentModificationException if another thread touches the list.
     */
    private final List<InvokeMethod<String>> pendingInvokeMethods = new CopyOnWriteArrayList<>();

    /**
     * Events parked before load; each is replayed through postToWebview with its stored event,
     * name and params.
     */
    private final List<EventMethod> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * Taken from the class literal, so it is "BaseServiceEnvironment" even for subclasses; it is
     * used only as a log tag.
     */
    private final String simpleName = BaseServiceEnvironment.class.getSimpleName();
    /**
     * Null until something assigns it. Several lifecycle posts return early while it is null, and
     * isAppUnloaded treats null as unloaded.
     */
    protected MiniApp miniApp;
    protected final JSWorkerThread workerThread = new JSWorkerThread();

    @Override
    public void onServiceLoaded() {
        GZLLog.log("ServiceLoad-" + simpleName, "isServiceLoaded true");
        // The flag is set before draining, so any later queue call returns false and its caller
        // delivers directly instead of adding to a queue that has already been replayed.
        synchronized (this) {
            loaded = true;
        }
        // notifyResult is empty in this class, so replayed invokes take effect only if a subclass
        // overrides it.
        if (!pendingInvokeMethods.isEmpty()) {
            for (InvokeMethod<String> invokeMethod : pendingInvokeMethods) {
                notifyResult(invokeMethod.method, invokeMethod.callbackId, invokeMethod.args);
            }
            // clear() runs after the loop; no entry can be added once the flag is set under the
            // same lock the queue methods hold.
            pendingInvokeMethods.clear();
        }
        if (!pendingEvents.isEmpty()) {
            for (EventMethod queueEvent : pendingEvents) {
                postToWebview(queueEvent.event, queueEvent.eventName, queueEvent.params);
            }
            pendingEvents.clear();
        }
    }

    @Override
    public void onStop() {
        // Set before the null check, so isRunning reports true after onStop even when no mini app
        // was ever attached.
        unloaded = true;
        if (miniApp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("appId", miniApp.getMiniAppId());
        postLifeCycle("App.onUnload", params);
    }

    @Override
    public void onPause() {
        if (miniApp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("appId", miniApp.getMiniAppId());
        postLifeCycle("App.onResume", params);
    }

    @Override
    public void onPathChanged(String url) {
        GZLLog.log("launch step", "----onPageResize----pageId: " + url);
        Map<String, Object> params = new HashMap<>(2);
        params.put("webviewId", url);
        postLifeCycle("Page.onPageScale", params);
    }

    @Override
    public final void onExtraData(Map<String, Object> data) {
        if (miniApp == null) {
            return;
        }
        if (data == null) {
            data = new HashMap<>(2);
        }
        data.put("appId", miniApp.getMiniAppId());
        postLifeCycle("App.onShow", data);
        IApiChannel apiChannel = miniApp.getApiChannel();
        if (apiChannel != null) {
            apiChannel.start(miniApp.getMiniAppContext());
        }
    }

    @Override
    public void onTrack(String query, String scheme, String result) {
        Map<String, Object> data = new HashMap<>(4);
        // The three arguments go out positionally as key (query), iconPath (scheme) and text
        // (result).
        data.put("appId", miniApp.getMiniAppId());
        data.put("key", query);
        data.put("iconPath", scheme);
        data.put("text", result);
        postLifeCycle("App.onEvent", data);
    }

    @Override
    public void notifyResult(String instanceId, int id, String res) {

    }

    @Override
    public void onCloseEvent() {
        // Posts a null params map, so a subclass's postToWebview has to accept null.
        postLifeCycle("App.onCloseEvent", null);
    }

    /**
     * Every lifecycle post goes through here; the event type travels in postToWebview's second
     * argument, which is named callbackId there.
     */
    private void postLifeCycle(String eventType, Map<String, Object> eventParams) {
        postToWebview("lifeCycle", eventType, eventParams);
    }

    @Override
    public void onCreate() {
        if (miniApp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("appId", miniApp.getMiniAppId());
        postLifeCycle("App.onHide", params);
        // Here the API channel is attached, whereas onExtraData starts it.
        IApiChannel apiChannel = miniApp.getApiChannel();
        if (apiChannel != null) {
            apiChannel.attach(miniApp.getMiniAppContext());
        }
    }

    @Override
    public void onStart(String url) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("webviewId", url);
        GZLLog.log("launch step", "----onPullDownRefresh----");
        postLifeCycle("Page.onPullDownRefresh", params);
    }

    @Override
    public void onFinish(String url) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("webviewId", url);
        GZLLog.log("launch step", "----onBackEvent----");
        postLifeCycle("Page.onBackEvent", params);
    }

    @Override
    public void callJsFunction(String method, int callbackId, boolean publishServiceInvoke, IGZLResultCallback<String> resultCallback) {

    }

    @Override
    public void onStateChanged(String url, String route, Boolean webviewId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("path", url);
        params.put("query", route);
        params.put("isEntryPage", webviewId);
        // The Boolean is put as-is, so a null argument is sent as a null isEntryPage.
        postLifeCycle("App.onPageNotFound", params);
    }

    @Override
    public void onMoreEvent(MoreEventType eventType) {
        // Sends a one-entry read-only map holding the enum constant's name; a null eventType
        // throws NullPointerException from name().
        postLifeCycle("App.onMoreEvent", MapsKt.mapOf(new Pair<String, Object>("type", eventType.name())));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("appId", miniApp.getMiniAppId());
        // true maps to "dark" and false to "light".
        params.put("theme", visible ? "dark" : "light");
        postLifeCycle("App.onThemeChange", params);
    }

    @Override
    public void onRouteForward(String from, String to, String webviewId) {
        // Arguments land positionally in notifyRouteChange: from becomes webviewId, to becomes
        // url, and webviewId becomes type, which is dropped when empty.
        notifyRouteChange("redirectTo", from, to, webviewId);
    }

    @Override
    public void onDestroy() {
        if (miniApp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("appId", miniApp.getMiniAppId());
        postLifeCycle("App.onPause", params);
    }

    @Override
    public void onRouteEnter(String to, String webviewId) {
        // to becomes webviewId and webviewId becomes url; type is null, so the map has no type
        // key.
        notifyRouteChange("reLaunch", to, webviewId, null);
    }

    @Override
    public void onRouteLeave(String from, String webviewId) {
        // from becomes webviewId and webviewId becomes url, with no type key.
        notifyRouteChange("switchTab", from, webviewId, null);
    }

    @Override
    public void onRouteReplace(String from, String to, String webviewId) {
        // Same positional mapping as onRouteForward: from becomes webviewId, to becomes url, and
        // webviewId becomes type.
        notifyRouteChange("navigateTo", from, to, webviewId);
    }

    @Override
    public void onNavigate(String from) {

    }

    @Override
    public void onRouteStatus(int status) {
        // The status value is sent as the navigateBack delta; for example, 2 gives {delta: 2}.
        notifyBack(status);
    }

    /**
     * Example: ("reLaunch", "p1", "/home", null) posts routeChange/reLaunch with {webviewId: p1,
     * url: /home}. Both null and "" for type omit the key.
     */
    private void notifyRouteChange(String eventType, String webviewId, String url, String type) {
        GZLLog.log("launch step", "----routeChangeEvent----eventType: " + eventType + ", pageId: " +
                webviewId + ", url: " + url + ", pageType: " + type);
        Map<String, Object> params = new HashMap<>();
        params.put("webviewId", webviewId);
        params.put("url", url);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        postToWebview("routeChange", eventType, params);
    }

    private void notifyBack(int delta) {
        Map<String, Object> params = new HashMap<>();
        // The int is boxed to an Integer in the map.
        params.put("delta", delta);
        postToWebview("routeChange", "navigateBack", params);
    }

    @Override
    public void reportStatistics(String webviewId, String trackType, Map<String, Integer> params) {
        GZLLog.log("launch step", "----onOrientationChange----type: " + trackType + ", pageId: " + webviewId +
                ", size: " + params);
        Map<String, Object> data = new HashMap<>(4);
        data.put("webviewId", webviewId);
        data.put("type", trackType);
        // The caller's size map is nested as-is under "size", so the post holds a reference to it
        // rather than a copy.
        data.put("size", params);
        postLifeCycle("Page.onOrientationChange", data);
    }

    @Override
    public JSWorkerThread getWorkerThread() {
        return workerThread;
    }

    @Override
    public T getEngine() {
        // Always null in this class; only subclasses supply an engine.
        return null;
    }

    @Override
    public void addGlobalScript(String key, String source) {

    }

    @Override
    public void evaluateScript(JsScript jsScript, IGZLResultCallback2<String> callback) {

    }

    @Override
    public void invokeIDEA(String method, String params, String callbackId) {

    }

    @Override
    public void execute(String script) {

    }

    @Override
    public void serviceInvoke(String method, String params, V serviceWebview) {

    }

    @Override
    public void invokeCallback(@NonNull String callbackId, String result, IGZLResultCallback2<String> callback) {

    }

    /** A line of the service script's console, logged at its level (0 debug, 1 info, 2 warn, else error). */
    @Override
    public void addServiceJSLog(int logLevel, String logMsg) {
        switch (logLevel) {
            case 0:
                GZLLog.debug("ServiceJS", logMsg);
                break;
            case 1:
                GZLLog.info("ServiceJS", logMsg);
                break;
            case 2:
                GZLLog.warn("ServiceJS", logMsg);
                break;
            default:
                GZLLog.error("ServiceJS", logMsg);
        }
    }

    /** An API's result for the service: handed to its callback (the extra data) under the status. */
    @Override
    @SuppressWarnings("unchecked")
    public void onApiResult(Object extraData, String status, ApiResultSpec resultSpec) {
        // Because of erasure the cast to V checks nothing here, so an extraData of the wrong type
        // fails only later, where a subclass uses it as a concrete type.
        sendApi((V) extraData, status, resultSpec);
    }

    @Override
    public void sendApi(V serviceWebview, String result, ApiResultSpec spec) {

    }

    @Override
    public void onRecover(String s) {

    }

    @Override
    public void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String sceneType, String message) {

    }

    /** The back key on a page: posted as onFinish posts it (Page.onBackEvent with the page's id). */
    @Override
    public void onBackEvent(String data) {
        onFinish(data);
    }

    /** A page's new size: posted as onPathChanged posts it (Page.onPageScale with the page's id). */
    @Override
    public void onPageResize(String data) {
        onPathChanged(data);
    }

    @Override
    public boolean isAppUnloaded() {
        // A missing mini app counts as unloaded.
        return miniApp == null || miniApp.isAppUnloaded();
    }

    @Override
    public void onViewLoaded(String pageId) {

    }

    @Override
    public void dispatchEvent(String event, String data, String pageIds) {

    }

    /** A traced event dispatch: a failed one goes on as reportError; a clean one leaves nothing. */
    @Override
    public void traceDispatchEvent(@Nullable com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String eventDetail, String eventParams) {
        if (error != null) {
            reportError(error, eventDetail, eventParams);
        }
    }

    @Override
    public void sendMessage(String message) {

    }

    @Override
    public void postEventToIde(String s) {

    }

    @Override
    public void registerProvider(IJSProvider jsProvider, String method, IGZLResultCallback2<String> callback) {

    }

    @Override
    public void injectProvider(String method, IJSProvider jsProvider, IGZLResultCallback2<String> callback) {

    }

    @Override
    public void launchApp(MiniAppInfo appInfo, IGZLResultCallback2<Object> resultCallback) {
        // The four hooks run synchronously in this order on the calling thread; anything
        // fetchEngineInfo does later through its callback is up to the subclass.
        initMiniApp(appInfo);
        fetchEngineInfo(resultCallback);
        resetEngine();
        startEnvironment();
    }

    protected abstract void initMiniApp(@NonNull MiniAppInfo miniAppInfo);

    @Override
    public abstract void fetchEngineInfo(IGZLResultCallback2<Object> callback);

    @Override
    public abstract void resetEngine();

    protected abstract void startEnvironment();

    @Override
    public void getJsVersion(IGZLResultCallback2<String> callback) {

    }

    public MiniApp getMiniApp() {
        return miniApp;
    }

    /**
     * Loads each debug script in list order, and only when debug JS is enabled and the list is
     * non-null and non-empty.
     */
    protected void reportDebugJsInfo() {
        if (!GZLDebugUtil.hasDebugJs()) {
            return;
        }
        List<GZLDebugUtil.DebugJsInfo> debugJsInfoList = GZLDebugUtil.getDebugJsInfoList();
        if (debugJsInfoList == null || debugJsInfoList.isEmpty()) {
            return;
        }
        for (GZLDebugUtil.DebugJsInfo info : debugJsInfoList) {
            loadDebugJs(info);
        }
    }

    /**
     * The second argument carries the event name (for example "App.onShow" or "navigateBack"), not
     * a callback id, in every call from this class.
     */
    protected abstract void postToWebview(String event, String callbackId, Map<String, ?> params);

    protected abstract void loadDebugJs(GZLDebugUtil.DebugJsInfo info);

    @Override
    public boolean isEngineReady() {
        return loaded;
    }

    @Override
    public boolean isRunning() {
        // Returns the flag that onStop sets.
        return unloaded;
    }

    /**
     * Returns true when the invoke was stored because the engine is not ready yet, and false when
     * the caller must deliver it itself. It shares the instance lock with the flag set in
     * onServiceLoaded.
     */
    protected final synchronized boolean queueInvoke(String method, int callbackId, String args) {
        if (!isEngineReady()) {
            InvokeMethod<String> invokeMethod = new InvokeMethod<>();
            invokeMethod.method = method;
            invokeMethod.callbackId = callbackId;
            invokeMethod.args = args;
            pendingInvokeMethods.add(invokeMethod);
            return true;
        }
        return false;
    }

    /**
     * The callbackId argument is stored as eventName, matching the second argument that
     * postToWebview receives on replay.
     */
    protected final synchronized boolean queueEvent(String event, String callbackId, Map<String, ?> params) {
        if (!isEngineReady()) {
            EventMethod eventMethod = new EventMethod();
            eventMethod.event = event;
            eventMethod.eventName = callbackId;
            eventMethod.params = params;
            pendingEvents.add(eventMethod);
            return true;
        }
        return false;
    }
}
