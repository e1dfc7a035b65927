package com.tuya.sdk.bluemesh.interior.event;

/** A mesh node answered a query for the groups it is in. */
public class BlueMeshQueryGroupDevEventModel {
    private final String meshId;
    private final String nodeId;

    public BlueMeshQueryGroupDevEventModel(String meshId, String nodeId) {
        this.meshId = meshId;
        this.nodeId = nodeId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
