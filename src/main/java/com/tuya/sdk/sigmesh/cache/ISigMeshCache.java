/*
 * Contract for an in-memory registry of mesh beans, plus per-mesh sequence numbers and provisioner
 * addresses, each looked up by mesh id.
 */
package com.tuya.sdk.sigmesh.cache;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.List;

public interface ISigMeshCache {

    SigMeshBean getSigMeshBean(String meshId);

    List<SigMeshBean> getSigMeshList();

    void removeSigMesh(String meshId);

    void addSigMesh(SigMeshBean mesh);

    void updateSigMesh(List<SigMeshBean> list);

    /**
     * The sequence and address setters take the value first and the mesh id second.
     */
    void setSigMeshSeqCache(int seq, String meshId);

    int getSigMeshSeqCache(String meshId);

    void setSigMeshProvisionerAddress(int address, String meshId);

    int getSigMeshProvisionerAddress(String meshId);

    void onDestroy();

}
