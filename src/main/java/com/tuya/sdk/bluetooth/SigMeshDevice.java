package com.tuya.sdk.bluetooth;

/** A SIG mesh's devices (the name the mesh plug-in gives them); they go over the same proxy link. */
public class SigMeshDevice extends BlueMeshDevice {

    public SigMeshDevice(String meshId) {
        super(meshId);
    }
}
