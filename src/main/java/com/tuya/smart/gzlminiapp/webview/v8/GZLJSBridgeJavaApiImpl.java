/*
 * Bridges calls from a V8 JavaScript engine to the native side of one mini-app page, and back.
 * Async and sync native calls are delegated to the page, and async results reach JS through a twin
 * of the JS callback. Navigator calls go straight to the navigator and report success at once.
 * setTimeout and setInterval keep twinned JS functions in two maps keyed by prefix plus counter,
 * and the page's timer fires back with that key. clearTimeout, clearInterval and release close the
 * stored handles, while the lifecycle and global event handlers are held as twins until replaced
 * or released.
 */
package com.tuya.smart.gzlminiapp.webview.v8;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IJSBridgeJavaApi;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;

import java.util.HashMap;
import java.util.Map;

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import unnamed.MiniAppNavigator;
import unnamed.MiniAppPage;
import unnamed.MiniAppRegistry;
import unnamed.MiniAppSdkInfo;

@Keep
public class GZLJSBridgeJavaApiImpl implements IJSBridgeJavaApi<V8, V8Object> {
    private final String TAG = GZLJSBridgeJavaApiImpl.class.getSimpleName();
    /**
     * Prefixes for timer keys: the third interval gets key "interval3", which serves as both the
     * map key and the timer id passed to the page.
     */
    private final String KEY_TIMEOUT = "timeout";
    private final String KEY_INTERVAL = "interval";
    private MiniAppPage miniApp;
    /**
     * Twinned handler handles owned by this object; each is closed before being replaced and again
     * in release.
     */
    private V8Object lifeCallback = null;
    private V8Object eventCallback;
    /**
     * Last ids handed out by setTimeout and setInterval; the two counters are independent, so a
     * timeout and an interval may share a number.
     */
    private int iTimeoutIndex = 0;
    private int iIntervalIndex = 0;
    /**
     * Values are twins owned here; an entry leaves when its timeout fires, when it is cleared, or
     * in release.
     */
    private final Map<String, V8Object> mapTimeoutCallbacks = new HashMap<>();
    private final Map<String, V8Object> mapIntervalCallback = new HashMap<>();

    public GZLJSBridgeJavaApiImpl(MiniAppPage miniApp) {
        this.miniApp = miniApp;
    }

    @Override
    public void callNativeAsync(final String namespace, final String apiName, final String params, final V8Object callback) {
        // A twin is a separate handle to the same JS object, so the callback stays usable after
        // the caller releases its own handle; both branches below use the twin.
        final V8Object callbackTwin = callback.twin();
        // Navigator calls skip the native API: navigation is started and success with an empty
        // result is reported without waiting for any outcome.
        if ("Navigator".equals(namespace)) {
            L.i("==demo==", "==callNativeAsync");
            /// 做与应用本身跳转代码
            MiniAppNavigator.navigate(miniApp.getAppId(), miniApp.getContext(), namespace, apiName, params);
            miniApp.invokeCallback(callbackTwin, "success", "");
            return;
        }
        // On failure JS receives only the error code; on success only nativeResult is forwarded,
        // not extraData.
        miniApp.callNativeApiAsync(miniApp.getAppId(), namespace, apiName, params, "0", new IApiResultCallback<String>() {
            @Override
            public void onFail(String errorCode, String errorMessage) {
                miniApp.invokeCallback(callbackTwin, "fail", errorCode);
            }

            @Override
            public void onSuccess(String nativeResult, String extraData) {
                miniApp.invokeCallback(callbackTwin, "success", nativeResult);
            }
        });
    }

    @Override
    public V8Object callNativeSync(final String namespace, final String apiName, final String params) {
        // The result string is wrapped in a one-element V8 array created on the page's engine, and
        // that array is what JS receives.
        final String ret = miniApp.callNativeApiSync(miniApp.getAppId(), namespace, apiName, params);
        return new V8Array((V8) miniApp.getJsEngine()).push(ret);
    }

    @Override
    public void clearInterval(int id) {
        // The key must be built exactly as in setInterval so the matching timer is cancelled and
        // its twin closed; an unknown id removes nothing.
        String key = KEY_INTERVAL + id;
        miniApp.cancelTimer(key);
        V8Value callbackFun = mapIntervalCallback.get(key);
        if (callbackFun != null && !callbackFun.isReleased()) {
            callbackFun.close();
        }
        mapIntervalCallback.remove(key);
    }

    @Override
    public void clearTimeout(int id) {
        // Same key scheme as setTimeout; a timeout that already fired has no entry left, so only
        // the timer cancel is attempted.
        String key = KEY_TIMEOUT + id;
        miniApp.cancelTimer(key);
        V8Value callbackFun = mapTimeoutCallbacks.get(key);
        if (callbackFun != null && !callbackFun.isReleased()) {
            callbackFun.close();
        }
        mapTimeoutCallbacks.remove(key);
    }

    @Override
    public void handlerCallback(int taskId, int code, Object msg) {
        miniApp.handleCallback(taskId, code, msg);
    }

    @Override
    public void invoke(int type, Object param, final V8Object callback) {
        miniApp.invoke(type, param, callback);
    }

    @Override
    public void release() {
        // Closes every twin this object holds and empties both maps. The isReleased checks let
        // handles that were already closed pass through, and nulling the handlers makes later
        // callbackLifeCycle or callbackEvent calls do nothing.
        if (lifeCallback != null && !lifeCallback.isReleased()) {
            lifeCallback.close();
            lifeCallback = null;
        }
        if (eventCallback != null && !eventCallback.isReleased()) {
            eventCallback.close();
            eventCallback = null;
        }

        for (Map.Entry<String, V8Object> entry : mapIntervalCallback.entrySet()) {
            V8Value callbackFunction = entry.getValue();
            if (callbackFunction != null && !callbackFunction.isReleased()) {
                callbackFunction.close();
            }
        }

        mapIntervalCallback.clear();

        for (Map.Entry<String, V8Object> entry : mapTimeoutCallbacks.entrySet()) {
            V8Value callbackFunction = entry.getValue();
            if (callbackFunction != null && !callbackFunction.isReleased()) {
                callbackFunction.close();
            }
        }

        mapTimeoutCallbacks.clear();
    }

    @Override
    public void reportError(String type, String message, String info) {
        // Returns silently when no config or no error listener is registered; otherwise it adds
        // the page's id and name and the SDK version to the report.
        MiniAppConfig callback = MiniAppRegistry.getInstance().getConfig();

        if (callback == null || null == callback.getErrorListener()) {
            return;
        }

        callback.getErrorListener().reportError(miniApp.getAppId(), miniApp.getAppName(), MiniAppSdkInfo.getVersion(), type, message, info);
    }

    @Override
    public void setAppLifeCycleCallback(final V8Object callback) {
        // Closing the previous twin before replacing it keeps at most one lifecycle handler alive.
        if (lifeCallback != null && !lifeCallback.isReleased()) {
            lifeCallback.close();
        }

        lifeCallback = callback.twin();
    }

    @Override
    public void setGlobalGZLEventHandler(final V8Object callback) {
        if (eventCallback != null && !eventCallback.isReleased()) {
            eventCallback.close();
        }

        eventCallback = callback.twin();
    }

    @Override
    public int setInterval(final V8Object callback, int interval) {
        // Ids run from 1 to Integer.MAX_VALUE - 1: once the counter holds MAX_VALUE - 1, the next
        // call resets it to 0 and returns 1 again.
        if (iIntervalIndex + 1 == Integer.MAX_VALUE) {
            iIntervalIndex = 0;
        }

        iIntervalIndex++;
        final String key = KEY_INTERVAL + iIntervalIndex;
        // A recycled key may still hold a twin, which is closed here before the new one replaces
        // it.
        V8Value cf = mapIntervalCallback.get(key);
        if (cf != null && !cf.isReleased()) {
            cf.close();
        }
        V8Object callbackTwin = callback.twin();
        mapIntervalCallback.put(key, callbackTwin);

        // true asks for a repeating timer; every firing looks the key up again rather than
        // capturing the twin.
        miniApp.startTimer(key, interval, true, new IResultCallback<String>() {
            @Override
            public void onResult(String attachment) {
                // After the entry is removed, a firing finds nothing and logs an error instead of
                // calling JS; otherwise the function runs with an empty argument array, which is
                // closed straight after.
                Object obj = mapIntervalCallback.get(attachment);
                if (obj instanceof V8Function) {
                    V8Function callbackFunction = (V8Function) obj;
                    V8Array v8Array = new V8Array((V8) miniApp.getJsEngine());
                    callbackFunction.call(null, v8Array);
                    v8Array.close();
                } else {
                    L.e(TAG, "setInterval callback object is null or not a function." + obj);
                }
            }
        });
        return iIntervalIndex;
    }

    @Override
    public int setTimeout(final V8Object callback, int timeout) {
        if (iTimeoutIndex + 1 == Integer.MAX_VALUE) {
            iTimeoutIndex = 0;
        }

        iTimeoutIndex++;
        final String key = KEY_TIMEOUT + iTimeoutIndex;
        V8Value cf = mapTimeoutCallbacks.get(key);
        if (cf != null && !cf.isReleased()) {
            cf.close();
        }
        V8Object callbackTwin = callback.twin();
        mapTimeoutCallbacks.put(key, callbackTwin);

        // false asks for a one-shot timer; on firing the entry is removed whatever its state, so a
        // later clearTimeout with this id finds nothing to close.
        miniApp.startTimer(key, timeout, false, new IResultCallback<String>() {
            @Override
            public void onResult(String attachment) {
                V8Value v8Value = mapTimeoutCallbacks.get(attachment);
                if (v8Value != null && !v8Value.isReleased()) {
                    if (v8Value instanceof V8Function) {
                        V8Function callbackFunction = (V8Function) v8Value;
                        V8Array v8Array = new V8Array((V8) miniApp.getJsEngine());
                        callbackFunction.call(null, v8Array);
                        v8Array.close();
                    }
                    // Closed even when it is not a function, since a one-shot callback is never
                    // needed again.
                    v8Value.close();
                } else {
                    L.e(TAG, "setTimeout callback object is not a function or have released.");
                }

                mapTimeoutCallbacks.remove(attachment);
            }
        });

        return iTimeoutIndex;
    }


    /**
     * Calls the lifecycle handler with appId and type, plus params serialised to a JSON string
     * when params is non-null. With null params, JS receives only two arguments. Exceptions from
     * JS are printed and swallowed, and the argument array is closed either way. Does nothing when
     * no handler is set, it was released, or it is not a function.
     */
    public void callbackLifeCycle(V8 engine, String appId, String type, Map<String, ?> params) {
        if (lifeCallback != null && !lifeCallback.isReleased()) {
            if (lifeCallback instanceof V8Function) {
                V8Function callbackFunction = (V8Function) lifeCallback;
                V8Array v8Array = new V8Array(engine);
                v8Array.push(appId);
                v8Array.push(type);
                if (params != null)
                    v8Array.push(JSON.toJSONString(params));
                try {
                    callbackFunction.call(null, v8Array);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    v8Array.close();
                }
            }
        }
    }

    /**
     * Unlike callbackLifeCycle, an exception from the JS handler propagates; the array is still
     * closed.
     */
    public void callbackEvent(V8 engine, String appId, String eventName, String data) {
        // Does nothing when no handler is set, it was released, or it is not a function; the
        // arguments are appId, eventName and data, in that order.
        if (eventCallback != null && !eventCallback.isReleased()) {
            if (eventCallback instanceof V8Function) {
                V8Function callbackFunction = (V8Function) eventCallback;
                V8Array v8Array = new V8Array(engine);
                v8Array.push(appId);
                v8Array.push(eventName);
                v8Array.push(data);
                try {
                    callbackFunction.call(null, v8Array);
                } finally {
                    v8Array.close();
                }
            }
        }
    }
}
