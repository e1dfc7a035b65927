// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

/** Names one attribute: endpoint, cluster and attribute ids. */
public final class ChipAttributePath {
    private final long endpointId;
    private final long clusterId;
    private final long attributeId;

    private ChipAttributePath(long endpointId, long clusterId, long attributeId) {
        this.endpointId = endpointId;
        this.clusterId = clusterId;
        this.attributeId = attributeId;
    }

    public static ChipAttributePath newInstance(long endpointId, long clusterId, long attributeId) {
        return new ChipAttributePath(endpointId, clusterId, attributeId);
    }

    @Override
    public String toString() {
        return "Endpoint " + endpointId + ", cluster 0x" + Long.toHexString(clusterId) + ", attribute 0x" + Long.toHexString(attributeId);
    }
}
