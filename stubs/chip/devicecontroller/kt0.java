// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

/** The default body of {@link ChipClusters.IntegerAttributeCallback#onSubscriptionEstablished()}: nothing. */
public final class kt0 {
    private kt0() {
    }

    public static void a(ChipClusters.IntegerAttributeCallback callback) {
    }
}
