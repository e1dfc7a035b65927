package com.calverex.sdk.matter.activator;

import com.calverex.smart.sdk.enums.DiscoveryCapability;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * What a Matter device's setup code (QR or manual pairing code) holds: the vendor and product, the
 * discriminator that discovery looks for and the PIN that the PASE session is set up with. The
 * pairing fills in vendor, product and discriminator when the code lacks them.
 */
public class SetupPayload implements Serializable {
    public int vendorId;
    public int productId;
    public Discriminator discriminator = new Discriminator();
    public long setupPinCode;
    /** The manual pairing code, as the user reads it from the device. */
    public String manualCode;
    /** The gateway that the device pairs through, when it pairs through one. */
    public String gwId;
    /** How the device can be found: over Bluetooth, on the network, or both. */
    public Set<DiscoveryCapability> discoveryCapabilities = new HashSet<>();

    /** A long discriminator holds 12 bits, a short one (from a manual code) the upper 4. */
    public static class Discriminator implements Serializable {
        public int value;
        public boolean shortDiscriminator;
    }
}
