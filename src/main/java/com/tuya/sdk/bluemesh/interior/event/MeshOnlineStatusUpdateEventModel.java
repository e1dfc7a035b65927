package com.tuya.sdk.bluemesh.interior.event;

import java.util.List;

/**
 * Mesh nodes the cloud reports online or offline. The id beside the mesh id names the device that
 * reported them (the listeners keep each node's cloud status under it).
 */
public class MeshOnlineStatusUpdateEventModel {
    private final String meshId;
    private final String devId;
    private final List<String> online;
    private final List<String> offline;

    public MeshOnlineStatusUpdateEventModel(String meshId, String devId, List<String> online, List<String> offline) {
        this.meshId = meshId;
        this.devId = devId;
        this.online = online;
        this.offline = offline;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getDevId() {
        return devId;
    }

    public List<String> getOnline() {
        return online;
    }

    public List<String> getOffline() {
        return offline;
    }
}
