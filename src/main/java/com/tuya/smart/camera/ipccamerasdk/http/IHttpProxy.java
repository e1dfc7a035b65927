package com.tuya.smart.camera.ipccamerasdk.http;

/**
 * Carries the camera SDK's HTTP requests for it: the app sends each API call (its post data, and
 * the gzipped form) through its own network layer and hands the answer back.
 */
public interface IHttpProxy {
    void request(String api, String postData, String gzData, IHttpProxyResultCallback callback);
}
