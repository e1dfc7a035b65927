package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/**
 * An MQTT protocol number whose messages a mini app listens to.
 */
public class MQTTProtocolListenerParams {
    public int protocol;
}
