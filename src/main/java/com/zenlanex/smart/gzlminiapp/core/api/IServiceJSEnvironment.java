/*
 * Contract for the script engine that runs a mini app's service layer. It joins the base calls of
 * IServiceJSBase (typed by the view node V), the page lifecycle callbacks of ILifeCycle and the
 * route callbacks of IRouteChange. It adds engine control, script loading and evaluation, event
 * dispatch and result callbacks. T is the concrete engine object handed out by getEngine. Callers
 * can check isEngineReady and isRunning before sending scripts or events, and getWorkerThread
 * exposes the JSWorkerThread tied to the engine.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

public interface IServiceJSEnvironment<T, V> extends IServiceJSBase<V>,
        ILifeCycle, IRouteChange {
    boolean isEngineReady();

    boolean isRunning();

    void addGlobalScript(String name, String content);

    void execute(String scriptContent);

    void loadScript(String scriptContent);

    /**
     * followBy and methodId pick the function to call; withCallback says whether a result is
     * expected back through resultCallback.
     */
    void callJsFunction(String followBy, int methodId, boolean withCallback, IGZLResultCallback<String> resultCallback);

    void invokeCallback(String path, String content, IGZLResultCallback2<String> resultCallback);

    /**
     * Overload keyed by a numeric event id; the overload below addresses an event by name with
     * data and a pageIds string.
     */
    void dispatchEvent(int eventId, String eventDetail);

    void traceDispatchEvent(@Nullable com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String eventDetail, String eventParams);

    void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String errorMsg, String stackTrace);

    void dispatchEvent(String event, String data, String pageIds);

    void onViewLoaded(String pageId);

    void sendMessage(String message);

    void addServiceJSLog(int logLevel, String logMsg);

    void onApiResult(Object extraData, String status, ApiResultSpec resultSpec);

    void sendEvent(String eventName, Object param, String callBackTag);

    /**
     * injectProvider places a provider at a path, while registerProvider binds one under a tag;
     * both report the outcome through resultCallback.
     */
    void injectProvider(String path, IJSProvider jsProvider, IGZLResultCallback2<String> resultCallback);

    void registerProvider(IJSProvider provider, String tag, IGZLResultCallback2<String> resultCallback);

    /**
     * Takes the view node type V, the same type argument passed to IServiceJSBase.
     */
    void sendApi(V viewNode, String event, ApiResultSpec apiResultSpec);

    void postEventToIde(String messageContent);

    void evaluateScript(JsScript scriptContent, IGZLResultCallback2<String> resultCallback);

    void getJsVersion(IGZLResultCallback2<String> resultCallback);

    void fetchEngineInfo(IGZLResultCallback2<Object> resultCallback);

    void checkAppCompatible(MiniApp miniApp, IGZLResultCallback<Boolean> resultCallback);

    void hasModule(String module, IGZLResultCallback2<Boolean> resultCallback);

    /**
     * Returns the engine as the implementation's type T; getEngineType names which kind it is.
     */
    T getEngine();

    JSEngineType getEngineType();

    void startEngine();

    /**
     * startEngine and resetEngine are the two calls that change engine state; isEngineReady and
     * isRunning report it.
     */
    void resetEngine();

    JSWorkerThread getWorkerThread();

    void launchApp(MiniAppInfo miniAppInfo, IGZLResultCallback2<Object> resultCallback);

    void notifyResult(String message, int eventType, String result);
}
