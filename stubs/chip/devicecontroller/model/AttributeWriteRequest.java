// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

/** One attribute value to write, TLV-encoded. */
public final class AttributeWriteRequest {
}
