package unnamed;

/**
 * The mesh sub-devices whose relation changed, for every listener (MeshEventSender's global form):
 * their node ids as one comma-separated string, their category and the new relation status.
 */
public class MeshRelationUpdateEventModel {

    private final String nodeIds;
    private final String category;
    private final String relationStatus;

    public MeshRelationUpdateEventModel(String nodeIds, String category, String relationStatus) {
        this.nodeIds = nodeIds;
        this.category = category;
        this.relationStatus = relationStatus;
    }

    public String getNodeIds() {
        return nodeIds;
    }

    public String getCategory() {
        return category;
    }

    public String getRelationStatus() {
        return relationStatus;
    }
}
