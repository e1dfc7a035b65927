package unnamed;

/**
 * The mesh sub-devices whose relation changed, for every listener (MeshEventSender's global form,
 * which the mesh's local monitor sends with the topic id, the node ids and the relation type): the
 * topic (mesh or gateway) id, the node ids as one comma-separated string, and the relation status.
 */
public class MeshRelationUpdateEventModel {

    private final String topicId;
    private final String nodeIds;
    private final String relationStatus;

    public MeshRelationUpdateEventModel(String topicId, String nodeIds, String relationStatus) {
        this.topicId = topicId;
        this.nodeIds = nodeIds;
        this.relationStatus = relationStatus;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getNodeIds() {
        return nodeIds;
    }

    public String getRelationStatus() {
        return relationStatus;
    }
}
