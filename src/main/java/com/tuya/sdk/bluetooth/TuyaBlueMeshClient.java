/*
 * Keeps one current mesh id, set each time a mesh is initialised, and passes connecting, searching
 * and status to the shared TuyaBlueMeshConnect, while mesh setup and teardown go to MeshManager.
 * startClient initialises the mesh before it connects, and destroyMesh stops the client only when
 * the mesh it destroys is the current one.
 */
package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;

/**
 * The mesh plug-in's Bluetooth mesh client (the name the plug-in gives it): it starts the mesh and
 * links it over the SDK's mesh link (TuyaBlueMeshConnect), which finds no node over the BLE client
 * stand-in, so it keeps searching until stopped and never connects.
 */
public final class TuyaBlueMeshClient implements IThingBlueMeshClient {

    private static final TuyaBlueMeshClient INSTANCE = new TuyaBlueMeshClient();

    private volatile String meshId;

    private TuyaBlueMeshClient() {
    }

    public static TuyaBlueMeshClient getInstance() {
        return INSTANCE;
    }

    @Override
    public void startClient(BlueMeshBean bleMesherBean) {
        // A timeout of 0 goes to the connect call as it is; what 0 means is up to
        // TuyaBlueMeshConnect.
        startClient(bleMesherBean, 0);
    }

    @Override
    public void startClient(BlueMeshBean bleMesherBean, long timeout) {
        if (bleMesherBean == null) {
            return;
        }
        // The id is recorded before connecting, so a later destroyMesh() with no argument targets
        // this mesh.
        initMesh(bleMesherBean.getMeshId());
        TuyaBlueMeshConnect.getInstance().startConnect(bleMesherBean, timeout, new TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback() {
            // Both outcomes are ignored here; callers learn the state through getStatus.
            @Override
            public void onSuccess(TuyaBlueMeshBean blueMeshBean) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    @Override
    public void initMesh(String meshId) {
        initMesh(meshId, true);
    }

    @Override
    public void initMesh(String meshId, boolean autoStart) {
        // The last call wins: initialising a second mesh replaces the current id.
        this.meshId = meshId;
        MeshManager.getInstance().initMesh(meshId, autoStart);
    }

    @Override
    public void destroyMesh(String meshId) {
        MeshManager.getInstance().destroyMesh(meshId);
        // Destroying any other mesh leaves the client running, and a null id never stops it.
        if (meshId != null && meshId.equals(this.meshId)) {
            stopClient();
            this.meshId = null;
        }
    }

    @Override
    public void destroyMesh() {
        // With no current mesh, null goes on to MeshManager and the client is not stopped.
        destroyMesh(meshId);
    }

    @Override
    public void stopClient() {
        TuyaBlueMeshConnect.getInstance().stopConnect();
    }

    @Override
    public void startSearch() {
        TuyaBlueMeshConnect.getInstance().startSearch();
    }

    @Override
    public void stopSearch() {
        TuyaBlueMeshConnect.getInstance().stopSearch();
    }

    @Override
    public MeshClientStatusEnum getStatus() {
        return TuyaBlueMeshConnect.getInstance().getStatus();
    }
}
