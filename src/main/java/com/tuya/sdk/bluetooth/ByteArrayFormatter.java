package com.tuya.sdk.bluetooth;

/** Bytes as hex text for the BLE beans' log lines. */
public final class ByteArrayFormatter {

    private ByteArrayFormatter() {
    }

    public static String format(byte[] bytes) {
        return bytes == null ? "null" : ByteUtils.bytesToHexString(bytes);
    }
}
