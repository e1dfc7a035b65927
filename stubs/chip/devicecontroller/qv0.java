// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

/** The default body of {@link ChipClusters.OperationalCredentialsCluster.FabricsAttributeCallback#onSubscriptionEstablished()}: nothing. */
public final class qv0 {
    private qv0() {
    }

    public static void a(ChipClusters.OperationalCredentialsCluster.FabricsAttributeCallback callback) {
    }
}
