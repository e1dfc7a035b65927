/*
 * Exposes the V8-backed JavaScript bridge to the engine, with V8 as the runtime type and V8Object
 * as the callback and object type of the shared base implementation. Almost every override
 * forwards its arguments unchanged to BaseGZLJSBridgeJavaApiImpl and returns its result, so
 * timers, native calls, event channels, listeners and release all behave as the base class
 * defines. The exception is postEventToIde, which bypasses the base class and sends the message
 * through JsonRPC2. Methods marked WorkerThread are meant to be called from a worker thread, not
 * the main thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.api.IGZLJSBridgeIDEApi;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.util.Map;

/**
 * js 通道 java 侧
 */
@Keep
public class GZLWrapperV8JSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<V8, V8Object> implements IGZLJSBridgeIDEApi {

    /**
     * Log tag taken from the class's simple name, so it follows any rename of the class.
     */
    private final String TAG = GZLWrapperV8JSBridgeJavaApi.class.getSimpleName();

    /**
     * 通过小程序创建
     *
     * @param app 小程序
     */
    public GZLWrapperV8JSBridgeJavaApi(MiniApp app, JSHelper<V8, V8Object> jsHelper) {
        // Binds the bridge to a mini app; the helper is typed on the V8 runtime and V8Object so
        // the base class can work with V8 values.
        super(app, jsHelper);
    }

    @Override
    public Object callNativeSync(String apiName, String method, Object params) {
        // Returns the base result directly to the calling script, so the script waits for the
        // native call to finish.
        return super.callNativeSync(apiName, method, params);
    }

    @Override
    @WorkerThread
    public void clearInterval(int intervalId) {
        super.clearInterval(intervalId);
    }

    @Override
    @WorkerThread
    public void clearTimeout(int timeoutId) {
        super.clearTimeout(timeoutId);
    }

    @Override
    public void evalExtraScript(String script, V8Object callback) {
        super.evalExtraScript(script, callback);
    }

    @Override
    @WorkerThread
    public void onServiceLoaded() {
        super.onServiceLoaded();
    }

    /**
     * 向 IDE 发送事件
     *
     * @param msg
     */
    @Override
    public void postEventToIde(@NonNull String msg) {
        // Sends the message straight to JsonRPC2.sendPostEvent without using any base class state;
        // callers must not pass null.
        JsonRPC2.sendPostEvent(msg);
    }

    @Override
    public void postMessage(String event, String data) {
        super.postMessage(event, data);
    }

    @Override
    @WorkerThread
    public void release() {
        super.release();
    }

    @Override
    public void reportError(String type, String message, String stack) {
        super.reportError(type, message, stack);
    }

    @Override
    public void serviceHandlerMethodCallback(String method, int callbackId, Object result) {
        super.serviceHandlerMethodCallback(method, callbackId, result);
    }

    @Override
    public void serviceInvokeNative(String event, String params, String callbackId) {
        super.serviceInvokeNative(event, params, callbackId);
    }

    /**
     * The returned string comes from the base class; removeRNListener later takes the listener
     * object itself, not this string.
     */
    @Override
    public String addRNListener(V8Object event, V8Object listener) {
        return super.addRNListener(event, listener);
    }

    @Override
    @WorkerThread
    public void callNativeAsync(String apiName, String method, Object params, V8Object callback) {
        // Unlike callNativeSync, the result reaches the script through the V8Object callback, not
        // a return value.
        super.callNativeAsync(apiName, method, params, callback);
    }

    @Override
    public String callRNApi(V8Object api, V8Object params, V8Object callback) {
        return super.callRNApi(api, params, callback);
    }

    @Override
    public void callbackApiEvent(V8 runtime, String event, Object data, String callbackId) {
        // Takes the V8 runtime explicitly so the base class can deliver the event into that
        // runtime under the given callbackId.
        super.callbackApiEvent(runtime, event, data, callbackId);
    }

    @Override
    public void callbackAppChannelMessage(V8 runtime, String message) {
        super.callbackAppChannelMessage(runtime, message);
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(V8 runtime, Map<String, ?> event) {
        super.callbackMiniAppEvent(runtime, event);
    }

    @Override
    public void onMessage(V8Object message) {
        super.onMessage(message);
    }

    @Override
    public void removeRNListener(V8Object listener) {
        super.removeRNListener(listener);
    }

    @Override
    public void serviceInvoke(String event, String params, V8Object callback) {
        super.serviceInvoke(event, params, callback);
    }

    @Override
    @WorkerThread
    public void setEventChannel(V8Object channel) {
        super.setEventChannel(channel);
    }

    @Override
    public void setGlobalGZLEventHandler(V8Object handler) {
        super.setGlobalGZLEventHandler(handler);
    }

    @Override
    @WorkerThread
    public int setInterval(V8Object callback, int delay, Object... args) {
        // The returned id is what clearInterval expects; the variadic args reach the base method
        // as the same Object array.
        return super.setInterval(callback, delay, args);
    }

    @Override
    @WorkerThread
    public int setTimeout(V8Object callback, int delay, Object... args) {
        // The returned id is what clearTimeout expects; extra args are forwarded as one array, so
        // zero extra args gives an empty array.
        return super.setTimeout(callback, delay, args);
    }

    /**
     * Builds the bridge from a service JS environment instead of a MiniApp; the helper may be null
     * here, unlike in the MiniApp constructor.
     */
    public GZLWrapperV8JSBridgeJavaApi(IServiceJSEnvironment environment, @Nullable JSHelper<V8, V8Object> jsHelper) {
        super(environment, jsHelper);
    }
}
