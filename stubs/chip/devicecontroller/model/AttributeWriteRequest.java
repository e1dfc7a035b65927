// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

/** One attribute value to write, TLV-encoded. */
public final class AttributeWriteRequest {
    public final long endpointId;
    public final long clusterId;
    public final long attributeId;
    public final Object value;

    private AttributeWriteRequest(long endpointId, long clusterId, long attributeId, Object value) {
        this.endpointId = endpointId;
        this.clusterId = clusterId;
        this.attributeId = attributeId;
        this.value = value;
    }

    public static AttributeWriteRequest newInstance(long endpointId, long clusterId, long attributeId, Object value) {
        return new AttributeWriteRequest(endpointId, clusterId, attributeId, value);
    }
}
