/*
 * Single accessor that hands out the MQTT server object.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.mqtt.IMqttServer;

public interface IThingMqttPlugin {
    public IMqttServer getMqttServerInstance();
}
