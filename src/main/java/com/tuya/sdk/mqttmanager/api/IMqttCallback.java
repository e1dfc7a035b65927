/*
 * Reports the stages of an MQTT connect attempt: its start, success with the Paho token, or
 * failure.
 */
package com.tuya.sdk.mqttmanager.api;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public interface IMqttCallback {

    void onConnectBegin();

    /**
     * MQTT建连成功
     */
    void onConnectSuccess(IMqttToken iMqttToken);

    void onConnectError(IMqttToken iMqttToken, String errorCode, String errorMessage);
}
