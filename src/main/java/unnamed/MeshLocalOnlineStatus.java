package unnamed;

import java.util.List;

/**
 * The mesh module's event that nodes of a mesh were seen online or offline over the local link
 * (the app-side form of the SDK's MeshLocalOnlineStatusUpdateEventModel).
 */
public class MeshLocalOnlineStatus {
    private final String meshId;
    private final List<String> online;
    private final List<String> offline;

    public MeshLocalOnlineStatus(String meshId, List<String> online, List<String> offline) {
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
