// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

/** Names one event of a cluster. */
public final class ChipEventPath {
}
