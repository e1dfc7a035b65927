package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;

/** A SIG mesh device's firmware upgrade (the name the mesh plug-in gives it): as a Bluetooth mesh one. */
public class SigMeshOtaManager extends BlueMeshOtaManager {

    public SigMeshOtaManager(TuyaBlueMeshOtaBuilder builder) {
        super(builder);
    }
}
