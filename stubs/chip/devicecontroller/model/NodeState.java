// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

import java.util.HashMap;
import java.util.Map;

/** The endpoints read from one node, by endpoint id. */
public final class NodeState {
    private final Map<Integer, EndpointState> endpoints = new HashMap<>();

    public Map<Integer, EndpointState> getEndpointStates() {
        return endpoints;
    }

    public EndpointState getEndpointState(int endpointId) {
        return endpoints.get(endpointId);
    }

    @Override
    public String toString() {
        return "NodeState" + endpoints.keySet();
    }
}
