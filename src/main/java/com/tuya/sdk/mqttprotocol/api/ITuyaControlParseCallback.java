/*
 * Receives a control parse result as bytes, or an error code and message.
 */
package com.tuya.sdk.mqttprotocol.api;

public interface ITuyaControlParseCallback {

    void onSuccess(byte[] data);

    void onError(String code, String error);
}
