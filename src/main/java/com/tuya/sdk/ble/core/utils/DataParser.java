package com.tuya.sdk.ble.core.utils;

import com.tuya.sdk.bluetooth.ByteUtils;

/** Bytes as hex text for the BLE channel's log lines. */
public final class DataParser {

    private DataParser() {
    }

    public static String bytesToString(byte[] bytes) {
        return ByteUtils.bytesToHexString(bytes);
    }
}
