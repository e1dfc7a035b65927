package com.tuya.sdk.bluetooth;

/** A SIG mesh group (the name the mesh plug-in gives it): as a Bluetooth mesh group. */
public class SigMeshGroup extends BlueMeshGroup {

    public SigMeshGroup(long groupId) {
        super(groupId);
    }
}
