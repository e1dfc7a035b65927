package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.common.utils.HexUtil;

import java.util.Arrays;

/**
 * The BLE SDK's byte helpers, under the name its callers use (the SIG mesh status messages).
 */
public final class qdddbdb {

    private qdddbdb() {
    }

    /** The {@code length} bytes of {@code src} from {@code offset} on. */
    public static byte[] pdqppqb(byte[] src, int offset, int length) {
        return Arrays.copyOfRange(src, offset, offset + length);
    }

    /** The bytes as hex text, two digits each, first byte first (a node's local id). */
    public static String pbbppqb(byte[] bytes) {
        return HexUtil.bytesToHexString(bytes);
    }
}
