/*
 * Receives a flow payload by id and supplies that id's local key.
 */
package com.calverex.smart.interior.mqtt;

public interface MqttFlowRespParseListener {
    void onSuccess(String id, byte[] payload);

    String getLocalKey(String id);
}
