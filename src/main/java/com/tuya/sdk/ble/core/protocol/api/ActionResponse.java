/*
 * Generic callback that delivers either a typed result or an integer code with a message.
 */
package com.tuya.sdk.ble.core.protocol.api;

public interface ActionResponse<T> {

      void onSuccess(T result);

    void onError(int code, String msg);
}
