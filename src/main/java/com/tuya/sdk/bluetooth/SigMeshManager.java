package com.tuya.sdk.bluetooth;

import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshCreateCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mesh plug-in's SIG mesh list (the name the plug-in gives it): the SIG meshes that the home SDK
 * hands it with updateSigMesh. No file names the cloud's SIG mesh calls, so a list request answers
 * the meshes kept and a create fails.
 */
public final class SigMeshManager implements ISigMeshManager {

    /** Error of a SIG mesh create (chosen here). */
    public static final String CODE_NO_CREATE = "SIG_MESH_CREATE_UNSUPPORTED";

    private static final SigMeshManager INSTANCE = new SigMeshManager();

    private final List<SigMeshBean> meshes = new CopyOnWriteArrayList<>();

    private SigMeshManager() {
    }

    public static SigMeshManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateSigMesh(List<SigMeshBean> sigMeshBeans) {
        meshes.clear();
        if (sigMeshBeans != null) {
            meshes.addAll(sigMeshBeans);
        }
    }

    @Override
    public void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<>(meshes));
        }
    }

    @Override
    public List<SigMeshBean> getSigMeshList() {
        return new ArrayList<>(meshes);
    }

    @Override
    public SigMeshBean getSigMeshBean(String meshId) {
        for (SigMeshBean bean : meshes) {
            if (meshId != null && meshId.equals(bean.getMeshId())) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void createSigMesh(long homeId, ISigMeshCreateCallback callback) {
        if (callback != null) {
            callback.onError(CODE_NO_CREATE, "no SIG mesh can be created for home " + homeId);
        }
    }

    @Override
    public void onDestroy() {
        meshes.clear();
    }
}
