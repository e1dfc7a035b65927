package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;

/**
 * A Bluetooth mesh device's firmware upgrade (the name the mesh plug-in gives it): the firmware goes
 * over the mesh's proxy link, which the BLE client stand-in never makes, so no upgrade starts.
 */
public class BlueMeshOtaManager implements ITuyaBlueMeshOta {

    protected final String devId;

    public BlueMeshOtaManager(TuyaBlueMeshOtaBuilder builder) {
        this.devId = builder == null ? null : builder.getDevId();
    }

    @Override
    public void startOta() {
    }

    @Override
    public void stopOta() {
    }

    @Override
    public void onDestroy() {
        stopOta();
    }
}
