package com.tuya.sdk.bluemesh.interior.event;

/** Listens on the SDK's event bus for the mesh's batch dp reports (posted by MeshEventSender). */
public interface MeshBatchReportEvent {
    void onEventMainThread(MeshBatchReportEventModel event);
}
