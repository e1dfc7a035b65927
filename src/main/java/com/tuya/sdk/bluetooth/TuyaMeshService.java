package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.blemesh.IThingMeshService;
import com.calverex.smart.scene.lib.util.PassThroughCallback;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The mesh plug-in's pass-through service (the name the plug-in gives it): raw data to a mesh node
 * goes over the proxy link, which the BLE client stand-in never makes, so each transfer fails with
 * the BLE service's not-connected error.
 */
public class TuyaMeshService implements IThingMeshService {

    @Override
    public void passThroughByLocal(String meshId, String devIdOrCid, int packetType, int transferType, byte[] data, IResultCallback resultCallback) {
        MeshManager.fail(resultCallback);
    }

    @Override
    public void passThroughByLocal(String meshId, String devIdOrCid, int packetType, int transferType, byte[] data, PassThroughCallback callback) {
        if (callback != null) {
            callback.failure(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }
}
