package com.tuya.sdk.bluemesh.interior.event;

/**
 * Dp values reported by one mesh node. A type of -2 marks a report that came over the local link
 * (the parsers of the mesh's notifications post it so); the listeners read it as such.
 */
public class MeshDpUpdateEventModel {
    private final String meshId;
    private final String cid;
    private final String pid;
    private final int type;
    private final String dps;

    public MeshDpUpdateEventModel(String meshId, String cid, String pid, int type, String dps) {
        this.meshId = meshId;
        this.cid = cid;
        this.pid = pid;
        this.type = type;
        this.dps = dps;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public String getDps() {
        return dps;
    }
}
