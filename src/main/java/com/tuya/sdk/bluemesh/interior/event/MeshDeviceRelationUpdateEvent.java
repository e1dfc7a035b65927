package com.tuya.sdk.bluemesh.interior.event;

/** Listens on the SDK's event bus for the mesh sub-devices whose relation changed (posted by MeshEventSender). */
public interface MeshDeviceRelationUpdateEvent {
    void onEventMainThread(MeshDeviceRelationUpdateEventModel event);
}
