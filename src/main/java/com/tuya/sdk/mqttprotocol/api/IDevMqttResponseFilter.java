/*
 * Asks whether a device's data counts as updated, given its protocol and s.
 */
package com.tuya.sdk.mqttprotocol.api;

public interface IDevMqttResponseFilter {
    boolean isDataUpdated(String devId,int protocol, int s);
}
