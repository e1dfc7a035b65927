/*
 * Groups two lists of mesh records, one of BlueMeshBean and one of SigMeshBean; the setters store
 * the given list references and the getters return them, so either may be null.
 */
package com.tuya.sdk.home.bean;

import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.List;

public class MeshListResponseBean {

    public List<BlueMeshBean> mesh;
    public List<SigMeshBean> sigmesh;

    public List<BlueMeshBean> getMesh() {
        return mesh;
    }

    public List<SigMeshBean> getSigmesh() {
        return sigmesh;
    }

    public void setMesh(List<BlueMeshBean> mesh) {
        this.mesh = mesh;
    }

    public void setSigmesh(List<SigMeshBean> sigmesh) {
        this.sigmesh = sigmesh;
    }
}
