package com.tuya.sdk.bluemesh.interior.event;

/** Listens on the SDK's event bus for the MQTT link coming up or going down (posted by MeshEventSender). */
public interface MqttConnectStatusEvent {
    void onEventMainThread(MqttConnectStatusEventModel event);
}
