/*
 * Looks up the local key string for a given device id.
 */
package com.tuya.sdk.mqttprotocol.api;

public interface ITuyaGetLocalkeyProxy {

    String getLocalKey(String devId);
}
