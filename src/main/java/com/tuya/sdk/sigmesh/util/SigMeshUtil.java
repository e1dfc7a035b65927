package com.tuya.sdk.sigmesh.util;

import com.calverex.smart.android.common.utils.HexUtil;
import com.tuya.sdk.sigmesh.bean.MeshBeacon;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;

import java.util.Arrays;

/**
 * SIG mesh helpers (missing in the first commit; written from its callers: the SIG mesh search's
 * parse, the mesh beans' conversion and the light scene data's conversion).
 */
public final class SigMeshUtil {
    /** The AD type of a mesh beacon in an advertisement. */
    private static final int AD_TYPE_MESH_BEACON = 0x2B;

    private SigMeshUtil() {
    }

    /**
     * The mesh beacon that an advertisement carries: an unprovisioned device's beacon (its device
     * UUID and OOB information); null when the advertisement holds none.
     */
    public static MeshBeacon getMeshBeacon(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                return null;
            }
            if ((scanRecord[i + 1] & 0xFF) == AD_TYPE_MESH_BEACON) {
                return UnprovisionedBeacon.parse(Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length));
            }
            i += length + 1;
        }
        return null;
    }

    /** The bytes of a key or other value that the cloud gives as hex text; empty for none. */
    public static byte[] toByteArray(String hex) {
        return HexUtil.hexStringToBytes(hex);
    }

    /** Two bytes as an unsigned value, high byte first (as the scene data's hex fields are written). */
    public static int byte2ToInt(byte[] bytes) {
        return (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
    }
}
