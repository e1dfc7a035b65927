package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;

/**
 * A Bluetooth mesh's devices as the mesh plug-in hands them out (the name the plug-in gives it):
 * commands to a node or a group go through the mesh's controller over the proxy link, which the BLE
 * client stand-in never makes, so they fail with the BLE service's not-connected error.
 */
public class BlueMeshDevice implements IThingBlueMeshDevice {

    protected final String meshId;
    private IMeshDevListener listener;

    public BlueMeshDevice(String meshId) {
        this.meshId = meshId;
    }

    @Override
    public void publishDps(String nodeId, String vendorId, String dps, IResultCallback callback) {
        MeshManager.getInstance().getMeshControllerByDevId(meshId).publishDps(nodeId, nodeId, dps, callback);
    }

    @Override
    public void addGroup(String name, String vendorId, String localId, IAddGroupCallback callback) {
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    @Override
    public void multicastDps(String localId, String category, String dps, IResultCallback callback) {
        MeshManager.getInstance().getMeshControllerByDevId(meshId).multicastDps(meshId, localId, dps, callback);
    }

    @Override
    public void registerMeshBluetoothListener(IMeshDevListener listener) {
        unRegisterMeshDevListener();
        this.listener = listener;
        MeshManager.getInstance().getMeshControllerByDevId(meshId).registerMeshDevListener(listener);
    }

    @Override
    public void unRegisterMeshDevListener() {
        if (listener != null) {
            MeshManager.getInstance().getMeshControllerByDevId(meshId).unRegisterMeshDevListener(listener);
            listener = null;
        }
    }
}
