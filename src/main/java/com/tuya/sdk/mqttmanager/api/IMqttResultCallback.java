/*
 * Receives the outcome of one MQTT operation: plain success, or an error code with a message.
 */
package com.tuya.sdk.mqttmanager.api;

public interface IMqttResultCallback {

    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
