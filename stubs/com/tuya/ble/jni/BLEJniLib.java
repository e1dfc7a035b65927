// Stand-in for the BLE SDK's native protocol library (libBLEJni: the single-BLE device's frame codec and session key; a native library that the program can't have): no frame is built or parsed; an OTA packet's check is computed.
package com.tuya.ble.jni;

import com.tuya.smart.ble.bean.RequestPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The native codec of the single-BLE link (com.tuya.smart.ble.model.BLELinkModel and
 * BLELinkPresenter). The library is absent, so each request builds no frame (an empty list or
 * array), no reply is parsed (null) and the session key stays as given.
 */
public class BLEJniLib {
    private static final BLEJniLib INSTANCE = new BLEJniLib();

    public static BLEJniLib getInstance() {
        return INSTANCE;
    }

    /** Derives the session key from the first len bytes of input into out: nothing is written. */
    public static void madeSessionKey(byte[] input, int len, byte[] out) {
    }

    public byte[] buildDpCommand(int[] dpIds, int[] dpTypes, int[] lengths, byte[][] values, byte[] sessionKey) {
        return new byte[0];
    }

    /** A reply frame as its bean (device info, normal reply, dp report, OTA status): none. */
    public Object parseData(byte[] value, byte[] sessionKey) {
        return null;
    }

    public List<RequestPackage> getDeviceInfoPackages() {
        return new ArrayList<>();
    }

    public List<RequestPackage> getAllDpPackages() {
        return new ArrayList<>();
    }

    public List<RequestPackage> getLoginKeyPackages(String loginKey) {
        return new ArrayList<>();
    }

    public List<RequestPackage> getPairPackages(String uuid, String loginKey, byte[] sessionKey) {
        return new ArrayList<>();
    }

    public List<RequestPackage> getUpgradeStartPackages() {
        return new ArrayList<>();
    }

    public byte[] getPendingData() {
        return new byte[0];
    }

    public byte[] getUpgradeEndData() {
        return new byte[0];
    }

    /** The 16-bit check of an OTA packet's first len bytes: the same CRC-16 as the link's frames. */
    public static int crc4otaPackage(byte[] data, int len) {
        byte[] crc = com.tuya.sdk.ble.core.utils.CRCUtils.getCRC16(java.util.Arrays.copyOf(data, len));
        return ((crc[0] & 0xff) << 8) | (crc[1] & 0xff);
    }
}
