/*
 * Reports MQTT connection success, or an error with message and time text.
 */
package com.calverex.smart.interior.mqtt;

public interface IMqttServerStatusCallback {
    void onConnectError(String msg, String time);

    void onConnectSuccess();
}
