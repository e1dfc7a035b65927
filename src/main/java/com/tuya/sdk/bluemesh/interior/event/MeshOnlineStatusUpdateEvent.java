package com.tuya.sdk.bluemesh.interior.event;

/** Listens on the SDK's event bus for the mesh nodes reported online or offline by the cloud (posted by MeshEventSender). */
public interface MeshOnlineStatusUpdateEvent {
    void onEventMainThread(MeshOnlineStatusUpdateEventModel event);
}
