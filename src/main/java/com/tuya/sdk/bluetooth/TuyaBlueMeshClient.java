package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;

/**
 * The mesh plug-in's Bluetooth mesh client (the name the plug-in gives it): started on a mesh, it
 * searches for a proxy node with the SDK's BLE client, which finds none here, so it stays searching
 * until stopped and never connects.
 */
public final class TuyaBlueMeshClient implements IThingBlueMeshClient {

    private static final TuyaBlueMeshClient INSTANCE = new TuyaBlueMeshClient();

    private volatile String meshId;
    private volatile MeshClientStatusEnum status = MeshClientStatusEnum.INIT;

    private TuyaBlueMeshClient() {
    }

    public static TuyaBlueMeshClient getInstance() {
        return INSTANCE;
    }

    @Override
    public void startClient(BlueMeshBean bleMesherBean) {
        if (bleMesherBean != null) {
            initMesh(bleMesherBean.getMeshId());
            status = MeshClientStatusEnum.SEARCH;
        }
    }

    @Override
    public void startClient(BlueMeshBean bleMesherBean, long timeout) {
        startClient(bleMesherBean);
    }

    @Override
    public void initMesh(String meshId) {
        initMesh(meshId, true);
    }

    @Override
    public void initMesh(String meshId, boolean autoStart) {
        this.meshId = meshId;
        MeshManager.getInstance().initMesh(meshId, autoStart);
    }

    @Override
    public void destroyMesh(String meshId) {
        MeshManager.getInstance().destroyMesh(meshId);
        if (meshId != null && meshId.equals(this.meshId)) {
            stopClient();
            this.meshId = null;
        }
    }

    @Override
    public void destroyMesh() {
        destroyMesh(meshId);
    }

    @Override
    public void stopClient() {
        status = MeshClientStatusEnum.INIT;
    }

    @Override
    public void startSearch() {
        if (meshId != null) {
            status = MeshClientStatusEnum.SEARCH;
        }
    }

    @Override
    public void stopSearch() {
        stopClient();
    }

    @Override
    public MeshClientStatusEnum getStatus() {
        return status;
    }
}
