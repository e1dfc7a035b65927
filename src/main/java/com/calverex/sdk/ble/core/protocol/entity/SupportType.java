package com.calverex.sdk.ble.core.protocol.entity;

/**
 * Capability bits of a BLE advertisement's flag field.
 */
public final class SupportType {

    /**
     * Bit 2 of the flag marks a device with a wired (Ethernet) link; bit 3 (2.4G) is read by its
     * caller directly.
     */
    private static final int BIT_ETHERNET = 2;

    private SupportType() {
    }

    public static boolean isSupportEthernet(int flag) {
        return ((flag >>> BIT_ETHERNET) & 0x01) == 1;
    }
}
