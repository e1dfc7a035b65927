/*
 * Exposes the base JS bridge's native API to the QuickJS engine by binding its generic types to
 * QuickJSContext and JSObject. Each override passes its arguments unchanged to the base
 * implementation and returns the base result, so all behaviour lives in the base class. The
 * worker-thread annotations record which entry points are expected to run off the main thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject;
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;

import java.util.Map;

@Keep
public class GZLQJSJSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<QuickJSContext, JSObject> {

    private final String TAG = GZLQJSJSBridgeJavaApi.class.getSimpleName();

    /**
     * The helper's type parameters must be QuickJSContext and JSObject to match the types this
     * subclass binds in the base class.
     */
    public GZLQJSJSBridgeJavaApi(MiniApp miniApp, JSHelper<QuickJSContext, JSObject> quickJSHelper) {
        super(miniApp, quickJSHelper);
    }

    @Override
    public String callNativeSync(String pkg, String method, String paramsJsonStr) {
        return super.callNativeSync(pkg, method, paramsJsonStr);
    }

    @WorkerThread
    @Override
    public void clearInterval(int id) {
        super.clearInterval(id);
    }

    @WorkerThread
    @Override
    public void clearTimeout(int id) {
        super.clearTimeout(id);
    }

    @Override
    public void invokeIDEA(String cmd, String data, String extra) {
        super.invokeIDEA(cmd, data, extra);
    }

    @Override
    public void onServiceLoaded() {
        super.onServiceLoaded();
    }

    @Override
    public void postMessage(String channel, String message) {
        super.postMessage(channel, message);
    }

    /**
     * Teardown is left entirely to the base class, and no QuickJS-specific cleanup is added here.
     */
    @WorkerThread
    @Override
    public void release() {
        super.release();
    }

    @Override
    public void reportError(String event, String detail, String extra) {
        super.reportError(event, detail, extra);
    }

    @Override
    public void serviceHandlerMethodCallback(String service, int callbackId, Object result) {
        super.serviceHandlerMethodCallback(service, callbackId, result);
    }

    @Override
    public void serviceInvokeNative(String pkg, String method, String paramsJsonStr) {
        super.serviceInvokeNative(pkg, method, paramsJsonStr);
    }

    /**
     * Returns whatever string the base implementation produces, with no conversion or checking at
     * this layer.
     */
    @Override
    public String addRNListener(JSObject fn, JSObject context) {
        return super.addRNListener(fn, context);
    }

    /**
     * The callback JSObject is handed on as is, so any result delivered to it comes from the base
     * implementation.
     */
    @WorkerThread
    @Override
    public void callNativeAsync(String pkg, String method, String paramsJsonStr, JSObject callback) {
        super.callNativeAsync(pkg, method, paramsJsonStr, callback);
    }

    @Override
    public String callRNApi(JSObject params, JSObject fn, JSObject context) {
        return super.callRNApi(params, fn, context);
    }

    /**
     * Unlike the JSObject-based entry points, the callback* methods receive the QuickJSContext
     * explicitly and forward it together with the payload.
     */
    @Override
    public void callbackApiEvent(QuickJSContext context, String data, String id, String name) {
        super.callbackApiEvent(context, data, id, name);
    }

    @Override
    public void callbackAppChannelMessage(QuickJSContext context, String message) {
        super.callbackAppChannelMessage(context, message);
    }

    @WorkerThread
    @Override
    public void callbackMiniAppEvent(QuickJSContext context, Map<String, ?> message) {
        super.callbackMiniAppEvent(context, message);
    }

    @Override
    public void onMessage(JSObject message) {
        super.onMessage(message);
    }

    @Override
    public void removeRNListener(JSObject id) {
        super.removeRNListener(id);
    }

    @Override
    public void serviceInvoke(String pkg, String method, JSObject params) {
        super.serviceInvoke(pkg, method, params);
    }

    @WorkerThread
    @Override
    public void setEventChannel(JSObject channel) {
        super.setEventChannel(channel);
    }

    @Override
    public void setGlobalGZLEventHandler(JSObject handler) {
        super.setGlobalGZLEventHandler(handler);
    }

    /**
     * The varargs array is forwarded unchanged, so the base receives the caller's extra arguments
     * in their original order. The int result is returned directly.
     */
    @WorkerThread
    @Override
    public int setInterval(JSObject fn, int interval, Object... args) {
        return super.setInterval(fn, interval, args);
    }

    @WorkerThread
    @Override
    public int setTimeout(JSObject fn, int timeout, Object... args) {
        // The delay and extra arguments go to the base unchanged, and its int result is returned
        // without translation.
        return super.setTimeout(fn, timeout, args);
    }
}
