package com.calverex.smart.android.mqtt;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the cloud's MQTT channel: no MQTT server runs here. It keeps the registered
 * listeners and hands them each message put to it with {@link #deliver}; sending to a device
 * fails, since no device is reached.
 */
public final class ThingMqttChannelStandIn implements IThingMqttChannel {

    public static final ThingMqttChannelStandIn INSTANCE = new ThingMqttChannelStandIn();

    private final List<IThingMqttRetainChannelListener> listeners = new CopyOnWriteArrayList<>();

    private ThingMqttChannelStandIn() {
    }

    @Override
    public void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendDeviceMqttMessage(String devId, HashMap<String, Object> data, int protocol,
                                      IResultCallback callback) {
        if (callback != null) {
            callback.onError("-1", "no MQTT server");
        }
    }

    /** Hands a message that arrived on the channel to every registered listener. */
    public void deliver(MqttMessageBean message) {
        for (IThingMqttRetainChannelListener listener : listeners) {
            listener.onMessageReceived(message);
        }
    }

    public boolean isRegistered(IThingMqttRetainChannelListener listener) {
        return listeners.contains(listener);
    }
}
