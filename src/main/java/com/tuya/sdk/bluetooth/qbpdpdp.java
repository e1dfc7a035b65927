package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.common.utils.HexUtil;

/**
 * The BLE SDK's hex text helper, under the name its callers use (the SIG mesh status messages'
 * logs).
 */
public final class qbpdpdp {

    private qbpdpdp() {
    }

    /** The bytes as upper-case hex text, with a leading "0x" when {@code add0x} is set. */
    public static String bdpdqbp(byte[] bytes, boolean add0x) {
        String hex = HexUtil.bytesToHexString(bytes).toUpperCase();
        return add0x ? "0x" + hex : hex;
    }
}
