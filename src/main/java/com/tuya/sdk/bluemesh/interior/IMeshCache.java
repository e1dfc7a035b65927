/*
 * Declares an in-memory mesh cache: look up one bean, list all, remove, add, replace the whole set
 * and clear.
 */
package com.tuya.sdk.bluemesh.interior;

import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.List;

/**
 * Blue mesh cache interface
 *
 */
public interface IMeshCache {
    BlueMeshBean getBlueMeshBean(String deviceId);

    List<BlueMeshBean> getBlueMeshList();

    void removeBlueMesh(String devId);

    void addBlueMeah(BlueMeshBean blueDevBean);

    void updateBuleMesh(List<BlueMeshBean> blueDevBeanList);

    // Clears the cached meshes
    void onDestroy();
}
