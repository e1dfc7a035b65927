package com.tuya.sdk.bluemesh.interior.event;

/** Listens on the SDK's event bus for the mesh nodes seen online or offline over the local link (posted by MeshEventSender). */
public interface MeshLocalOnlineStatusUpdateEvent {
    void onEvent(MeshLocalOnlineStatusUpdateEventModel event);
}
