/*
 * Handles sig meshes for a home: requestSigMeshList and createSigMesh take a home id and report
 * through callbacks. getSigMeshList and getSigMeshBean return results directly, and updateSigMesh
 * accepts a list of beans.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.List;

public interface ISigMeshManager {
    void updateSigMesh(List<SigMeshBean> sigMeshBeans);

    void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback);

    List<SigMeshBean> getSigMeshList();

    SigMeshBean getSigMeshBean(String meshId);

    void createSigMesh(long homeId, ISigMeshCreateCallback callback);

    void onDestroy();
}
