/*
 * Wraps a stored SIG mesh with the provisioned node through which the phone reaches it. The
 * constructor copies the listed fields of the given mesh through this bean's setters, while the
 * MAC address and status stay null and 0 until their setters are called.
 */
package com.tuya.sdk.sigmesh.bean;

import com.calverex.smart.sdk.bean.SigMeshBean;

/**
 * A SIG mesh together with the node through which the phone reaches it, and that node's address
 * and status.
 */
public class TuyaSigMeshBean extends SigMeshBean {

    private final ProvisionedMeshNode provisionedMeshNode;
    private String macAdress;
    private int status;

    /**
     * The mesh must be non-null. Only the fields read here carry over, so a new SigMeshBean field
     * needs its own line.
     */
    public TuyaSigMeshBean(SigMeshBean mesh, ProvisionedMeshNode provisionedMeshNode) {
        setMeshId(mesh.getMeshId());
        setName(mesh.getName());
        setCode(mesh.getCode());
        setPassword(mesh.getPassword());
        setLocalKey(mesh.getLocalKey());
        setPv(mesh.getPv());
        setShare(mesh.isShare());
        setAppkey(mesh.getAppkey());
        setIvIndex(mesh.getIvIndex());
        this.provisionedMeshNode = provisionedMeshNode;
    }

    public ProvisionedMeshNode getProvisionedMeshNode() {
        return provisionedMeshNode;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
