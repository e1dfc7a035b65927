// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

import java.util.HashMap;
import java.util.Map;

/** The clusters read from one endpoint, by cluster id. */
public final class EndpointState {
    private final Map<Long, ClusterState> clusters = new HashMap<>();

    public Map<Long, ClusterState> getClusterStates() {
        return clusters;
    }

    public ClusterState getClusterState(long clusterId) {
        return clusters.get(clusterId);
    }
}
