package com.tuya.sdk.bluemesh.interior;

import com.calverex.smart.sdk.bean.BlueMeshBean;

/**
 * The Bluetooth meshes that the cloud gave this account, as the mesh plug-in keeps them (its mesh
 * cache, by mesh id). The local mesh monitor asks it whether a mesh is known to the cloud.
 */
public final class TuyaCloudBlueMeshManager {

    private static final TuyaCloudBlueMeshManager INSTANCE = new TuyaCloudBlueMeshManager();

    private TuyaCloudBlueMeshManager() {
    }

    public static TuyaCloudBlueMeshManager getInstance() {
        return INSTANCE;
    }

    /** The mesh with this id, or null when the cloud gave none. */
    public BlueMeshBean getBlueMeshBean(String meshId) {
        return TuyaBlueMeshCacheManager.getMeshInstance().getBlueMeshBean(meshId);
    }
}
