/*
 * Extends the MQTT model contract with registration of server-status callbacks, a single
 * publish-and-delivery callback setter, and calls that open or close the connection directly.
 */
package com.tuya.sdk.mqtt;

import com.tuya.sdk.mqttmanager.api.IMqttModel;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.interior.mqtt.PublishAndDeliveryCallback;

public interface IMqttManager extends IMqttModel {
    void registerMqttCallback(IMqttServerStatusCallback callback);

    void unRegisterMqttCallback(IMqttServerStatusCallback callback);

    void setPublishAndDeliveryCallback(PublishAndDeliveryCallback callback);

    void justConnect();

    void justClose();

}
