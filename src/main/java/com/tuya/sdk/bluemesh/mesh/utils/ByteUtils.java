package com.tuya.sdk.bluemesh.mesh.utils;

import android.text.TextUtils;

/**
 * Byte helpers of the mesh (missing in the first commit; written from its caller, the mesh beans'
 * conversion).
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The value of a node id as the cloud gives it, in hex ("0a01" is 2561); 0 for none. */
    public static int hexToInt(String hex) {
        return TextUtils.isEmpty(hex) ? 0 : Integer.parseInt(hex, 16);
    }
}
