package com.tuya.smart.camera.ipccamerasdk.http;

/**
 * The answer to a request carried by an IHttpProxy: the response text, or the error's code and
 * message.
 */
public interface IHttpProxyResultCallback {
    void onSuccess(String result);

    void onFailure(String errorCode, String errorMsg);
}
