// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

import java.util.HashMap;
import java.util.Map;

/** The attributes read from one cluster, by attribute id. */
public final class ClusterState {
    private final Map<Long, AttributeState> attributes = new HashMap<>();

    public Map<Long, AttributeState> getAttributeStates() {
        return attributes;
    }

    public AttributeState getAttributeState(long attributeId) {
        return attributes.get(attributeId);
    }
}
