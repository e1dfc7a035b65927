package com.tuya.smart.interior.api;

import com.calverex.smart.interior.mqtt.IMqttServer;

/**
 * Gives access to the MQTT server instance.
 */
public interface ITuyaMqttPlugin {
    public IMqttServer getMqttServerInstance();
}
