// Stand-in for the device SDK's own BLE client (its fork of the BLE client library; the device channel is not part of this program): its text helper.
package com.tuya.sdk.blelib.utils;

public class StringUtils {

    /** Whether the text is null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
