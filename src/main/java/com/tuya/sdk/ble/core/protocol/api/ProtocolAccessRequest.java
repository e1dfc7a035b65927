/*
 * Generic callback with a typed result or a failure code and message; unlike ActionResponse, the
 * code here is a String.
 */
package com.tuya.sdk.ble.core.protocol.api;

public interface ProtocolAccessRequest<T> {

     void onResult(T t);

    void onFail(String code, String msg);
}
