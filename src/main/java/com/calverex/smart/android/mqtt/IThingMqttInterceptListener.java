package com.calverex.smart.android.mqtt;

/** A channel listener that may take a message for itself: true keeps it from other handling. */
public interface IThingMqttInterceptListener extends IThingMqttRetainChannelListener {
    boolean onMessageIntercept(MqttMessageBean bean);
}
