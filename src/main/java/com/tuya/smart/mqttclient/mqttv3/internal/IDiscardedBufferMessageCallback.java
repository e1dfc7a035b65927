/*
 * Declares the single callback invoked with a wire message that has been dropped from the buffer.
 */
package com.tuya.smart.mqttclient.mqttv3.internal;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * 丢弃的缓冲区消息回调接口
 */
public interface IDiscardedBufferMessageCallback {
    void messageDiscarded(MqttWireMessage message);
}
