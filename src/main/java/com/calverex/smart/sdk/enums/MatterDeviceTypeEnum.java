package com.calverex.smart.sdk.enums;

/**
 * How a Matter device joins the network: over Wi-Fi, over Thread, or already on the network
 * (Ethernet).
 */
public enum MatterDeviceTypeEnum {
    WIFI,
    THREAD,
    ON_NETWORK;

    private static final int FEATURE_WIFI = 1;
    private static final int FEATURE_THREAD = 1 << 1;
    private static final int FEATURE_ETHERNET = 1 << 2;

    /**
     * The type that a Network Commissioning cluster's feature map names: its Wi-Fi, Thread or
     * Ethernet bit. A map with none of them is taken as on the network.
     */
    public static MatterDeviceTypeEnum to(int featureMap) {
        if ((featureMap & FEATURE_WIFI) != 0) {
            return WIFI;
        }
        if ((featureMap & FEATURE_THREAD) != 0) {
            return THREAD;
        }
        if ((featureMap & FEATURE_ETHERNET) != 0) {
            return ON_NETWORK;
        }
        return ON_NETWORK;
    }
}
