package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/**
 * The cloud channel's state: 1 connected, 0 not.
 */
public class MqttConnectStateResponse {
    public int connectState;
}
