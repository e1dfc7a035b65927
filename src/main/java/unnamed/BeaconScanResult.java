package unnamed;

/**
 * A beacon that matched a registered scan filter, as BeaconScanFilterReceiveListener receives it.
 * No members: nothing reads one.
 */
public class BeaconScanResult {
}
