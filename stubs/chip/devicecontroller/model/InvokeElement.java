// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

/** One command to invoke, or its response: endpoint, cluster, command and TLV or JSON fields. */
public final class InvokeElement {
    private final int endpointId;
    private final long clusterId;
    private final long commandId;
    private final byte[] tlv;
    private final String json;

    private InvokeElement(int endpointId, long clusterId, long commandId, byte[] tlv, String json) {
        this.endpointId = endpointId;
        this.clusterId = clusterId;
        this.commandId = commandId;
        this.tlv = tlv;
        this.json = json;
    }

    public static InvokeElement newInstance(int endpointId, long clusterId, long commandId, byte[] tlv, String json) {
        return new InvokeElement(endpointId, clusterId, commandId, tlv, json);
    }
}
