// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

/** What a device's attestation carried; never filled here, as no device attests. */
public class AttestationInfo {
}
