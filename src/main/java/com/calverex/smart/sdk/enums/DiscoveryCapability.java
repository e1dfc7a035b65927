package com.calverex.smart.sdk.enums;

/**
 * How a Matter device can be found for pairing, as its setup code lists it: over BLE or already
 * on the IP network.
 */
public enum DiscoveryCapability {
    BLE,
    ON_NETWORK
}
