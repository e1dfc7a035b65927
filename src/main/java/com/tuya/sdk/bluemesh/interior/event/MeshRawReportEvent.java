package com.tuya.sdk.bluemesh.interior.event;

/** Listens on the SDK's event bus for the raw bytes a mesh reported (posted by MeshEventSender). */
public interface MeshRawReportEvent {
    void onEvent(MeshRawReportEventModel event);
}
