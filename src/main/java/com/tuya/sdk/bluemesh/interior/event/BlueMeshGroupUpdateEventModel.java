package com.tuya.sdk.bluemesh.interior.event;

/** A mesh node joined (status true) or left a local group of the given category. */
public class BlueMeshGroupUpdateEventModel {
    private final String meshId;
    private final boolean status;
    private final String category;
    private final String nodeId;

    public BlueMeshGroupUpdateEventModel(String meshId, boolean status, String category, String nodeId) {
        this.meshId = meshId;
        this.status = status;
        this.category = category;
        this.nodeId = nodeId;
    }

    public String getMeshId() {
        return meshId;
    }

    public boolean isStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public String getNodeId() {
        return nodeId;
    }
}
