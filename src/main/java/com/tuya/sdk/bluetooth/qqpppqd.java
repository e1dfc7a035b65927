package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.common.utils.HexUtil;

import java.util.Locale;

/**
 * The BLE SDK's MAC helper, under the name its caller uses (the SIG mesh fast provisioning's node
 * id status): six bytes as a MAC in the form Android gives a Bluetooth device's address.
 */
public final class qqpppqd {

    private qqpppqd() {
    }

    /** The bytes as upper-case hex pairs joined by colons, e.g. "DC:23:4D:01:02:03". */
    public static String bdpdqbp(byte[] macBytes) {
        return HexUtil.bytesToHexString(macBytes, ":").toUpperCase(Locale.ROOT);
    }
}
