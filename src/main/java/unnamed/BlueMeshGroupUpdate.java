package unnamed;

/**
 * The mesh module's event that a node joined (status true) or left a local group of the given
 * category (the app-side form of the SDK's BlueMeshGroupUpdateEventModel).
 */
public class BlueMeshGroupUpdate {
    private final String meshId;
    private final boolean status;
    private final String category;
    private final String nodeId;

    public BlueMeshGroupUpdate(String meshId, boolean status, String category, String nodeId) {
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
