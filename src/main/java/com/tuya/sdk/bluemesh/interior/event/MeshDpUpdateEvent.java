package com.tuya.sdk.bluemesh.interior.event;

/** Listens on the SDK's event bus for the dp updates of a mesh node (posted by MeshEventSender). */
public interface MeshDpUpdateEvent {
    void onEventMainThread(MeshDpUpdateEventModel event);
}
