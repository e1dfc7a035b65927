package com.tuya.smart.home.sdk.api;

/**
 * The older SDK's MQTT server connection, which the device plugin hands out (TuyaOSMQTT.getServerInstance).
 * Its callers only hand it on; none calls a member of it.
 */
public interface ITuyaServer {
}
