package com.tuya.sdk.bluemesh.interior.event;

import java.util.List;

/** Mesh nodes seen online or offline over the local link. */
public class MeshLocalOnlineStatusUpdateEventModel {
    private final String meshId;
    private final List<String> online;
    private final List<String> offline;

    public MeshLocalOnlineStatusUpdateEventModel(String meshId, List<String> online, List<String> offline) {
        this.meshId = meshId;
        this.online = online;
        this.offline = offline;
    }

    public String getMeshId() {
        return meshId;
    }

    public List<String> getOnline() {
        return online;
    }

    public List<String> getOffline() {
        return offline;
    }
}
