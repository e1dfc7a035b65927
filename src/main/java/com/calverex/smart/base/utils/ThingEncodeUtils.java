package com.calverex.smart.base.utils;

import android.util.Base64;

/**
 * Encodings of bytes as text.
 */
public final class ThingEncodeUtils {

    private ThingEncodeUtils() {
    }

    /** The bytes in base64, on one line. */
    public static String base64Encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
