/*
 * Declares the single callback used to publish one message held in the disconnected buffer, which
 * may fail with an MqttException.
 */
package com.tuya.smart.mqttclient.mqttv3.internal;

import org.eclipse.paho.client.mqttv3.BufferedMessage;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * 断开连接缓冲回调类
 */
public interface IDisconnectedBufferCallback {
    void publishBufferedMessage(BufferedMessage bufferedMessage) throws MqttException;
}
