/*
 * Declares the host side of a mini app's JavaScript runtime. It is generic over the engine type T
 * that getJsEngine returns and the view type V that publishMessage and dispatchEvent take. It
 * extends ILifeCycle and accepts app info, script text, events, storage lookups and package
 * checks, answering several of them through callbacks rather than return values.
 */
package com.tuya.smart.gzlminiapp.core.api;

import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;
import com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback;

import unnamed.MiniAppPage;

public interface IJSEnvironment<T, V> extends ILifeCycle {
    void attachAppInfo(MiniAppInfo info);

    void callService(String serviceName, int id, boolean continued, IResultCallback<String> resultCallback);

    T getJsEngine();

    void publishMessage(int messageId, Object messageData, V publisher);

    void evaluateScript(String script);

    void dispatchEvent(V webView, String event, String params);

    void dispatchScriptCall(String event, String params, String callbackId);

    void requestStorageData(String key, ISFResultCallback<String> callback);

    void notifyListener(int eventType, Object data);

    void sendResult(int errorCode, String response);

    void verifyPackage(MiniAppPage page, IResultCallback<Boolean> resultCallback);

    void reset();
}
