package com.calverex.smart.android.device.utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Locale;

/** Helpers for Bluetooth devices: their capability bits and the forms of their MAC address. */
public class ThingBleUtil {

    /** Whether bit index is set in the device's capability, a decimal number; false if unreadable. */
    public static boolean parseBleDeviceCapability(String capability, int index) {
        if (TextUtils.isEmpty(capability) || index < 0) {
            return false;
        }
        try {
            return new BigInteger(capability.trim()).testBit(index);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The MAC in the platform's form, e.g. "AA:BB:CC:DD:EE:FF", from that or "aabbccddeeff". */
    public static String convertMac(String mac) {
        if (mac == null) {
            return null;
        }
        String upper = mac.toUpperCase(Locale.US);
        if (upper.length() != 12 || upper.indexOf(':') >= 0) {
            return upper;
        }
        StringBuilder sb = new StringBuilder(17);
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(upper, i, i + 2);
        }
        return sb.toString();
    }

    /** The MAC in lower case, as the app keys devices by it. */
    public static String toLowMac(String mac) {
        return mac == null ? null : mac.toLowerCase(Locale.US);
    }
}
