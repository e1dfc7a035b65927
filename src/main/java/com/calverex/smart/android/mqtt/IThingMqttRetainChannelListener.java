package com.calverex.smart.android.mqtt;

/** Hears each message that comes on the cloud's message channel. */
public interface IThingMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean bean);
}
