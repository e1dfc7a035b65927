package com.calverex.smart.android.mqtt;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;

/** The cloud's message channel: its listeners, and messages sent to a device through it. */
public interface IThingMqttChannel {
    void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    void sendDeviceMqttMessage(String devId, HashMap<String, Object> data, int protocol,
                               IResultCallback callback);
}
