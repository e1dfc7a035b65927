package com.tuya.sdk.bluemesh.interior.event;

/**
 * Mesh sub-devices whose relation changed: the topic (mesh or gateway) id, their node ids as one
 * comma-separated string, and the relation type.
 */
public class MeshDeviceRelationUpdateEventModel {
    private final String topicId;
    private final String cids;
    private final String type;

    public MeshDeviceRelationUpdateEventModel(String topicId, String cids, String type) {
        this.topicId = topicId;
        this.cids = cids;
        this.type = type;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCids() {
        return cids;
    }

    public String getType() {
        return type;
    }
}
