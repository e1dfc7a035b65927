package com.tuya.sdk.bluetooth;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The mesh plug-in's Bluetooth mesh manager (the name the plug-in gives it). A mesh command is sent
 * to the vendor id that the device's data points belong to; no file gives the table of vendor ids,
 * so the device's category stands for it. Its teardown stops the mesh clients and links and drops
 * the meshes kept.
 */
public final class BlueMeshManager implements IBlueMeshManager {

    private static final BlueMeshManager INSTANCE = new BlueMeshManager();

    private BlueMeshManager() {
    }

    public static BlueMeshManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String parseVenderIdFromDp(Set<String> dpIds, String category) {
        return category;
    }

    /** The home's Bluetooth meshes, as the home data holds them. */
    @Override
    public void requestMeshList(long homeId, IRequestMeshListCallback callback) {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        List<BlueMeshBean> meshes = home == null ? null : home.getMeshList();
        callback.onSuccess(meshes == null ? new ArrayList<>() : new ArrayList<>(meshes));
    }

    public void onDestroy() {
        TuyaBlueMeshClient.getInstance().destroyMesh();
        TuyaSigMeshClient.getInstance().stopClient();
        MeshManager.getInstance().onDestroy();
        SigMeshManager.getInstance().onDestroy();
    }
}
