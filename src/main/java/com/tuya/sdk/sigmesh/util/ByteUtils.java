package com.tuya.sdk.sigmesh.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the SIG mesh (missing in the first commit; written from its caller, the SIG mesh
 * search's parse).
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The bytes as ASCII text (a product id as advertised); empty for none. */
    public static String byteToAsciiString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.US_ASCII);
    }
}
