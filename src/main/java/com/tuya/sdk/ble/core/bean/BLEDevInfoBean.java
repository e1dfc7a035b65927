/*
 * Splits a fixed 43-byte device information block into device version, protocol version, flag,
 * random and auth key, starting at an offset the caller gives. The static bytesToVersion turns the
 * two version arrays into dotted strings, and BytesUtil renders the auth key as hex or as a
 * string. All fields are public and the setters assign the array reference, so the caller and the
 * bean share the same array.
 */
package com.tuya.sdk.ble.core.bean;

import com.tuya.sdk.bluetooth.ByteArrayFormatter;
import com.tuya.sdk.bluetooth.BytesUtil;

import java.io.Serializable;

public class BLEDevInfoBean implements Serializable {

    /**
     * Field widths in the order they appear in the block; they add up to 43, which is the number
     * of bytes the constructor reads.
     */
    public static final int LENGTH_DEVIVE_VERSION = 2;
    public static final int LENGTH_PROTOCAL_VERSION = 2;
    public static final int LENGTH_FLAG = 1;
    public static final int LENGTH_RANDOM = 6;
    public static final int LENGTH_AUTH_KEY = 32;

    public byte[] deviceVersion;
    public byte[] protocalVersion;
    public byte[] random;
    public byte[] authKey;

    public int flag;


    /**
     * data must hold at least offset + 43 bytes or the loop throws ArrayIndexOutOfBoundsException.
     * Each index i is routed by cumulative widths: 0-1 device version, 2-3 protocol version, 4
     * flag, 5-10 random, 11-42 auth key, each read from data[offset + i].
     */
    public BLEDevInfoBean(byte[] data, int offset) {
        deviceVersion = new byte[LENGTH_DEVIVE_VERSION];
        protocalVersion = new byte[LENGTH_PROTOCAL_VERSION];
        random = new byte[LENGTH_RANDOM];
        authKey = new byte[LENGTH_AUTH_KEY];

        for (int i = 0; i < (LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG
                + LENGTH_RANDOM + LENGTH_AUTH_KEY); i++) {
            if (i < LENGTH_DEVIVE_VERSION) {
                deviceVersion[i] = data[i + offset];
            } else if (i < (LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION)) {
                protocalVersion[i - LENGTH_DEVIVE_VERSION] = data[i + offset];
            } else if (i < (LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG)) {
                // The byte is sign-extended into the int, so a flag byte of 0x80 is stored as
                // -128.
                flag = data[i + offset];
            } else if (i < (LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG + LENGTH_RANDOM)) {
                random[i - (LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG)] = data[i + offset];
            } else if (i < (LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG + LENGTH_RANDOM + LENGTH_AUTH_KEY)) {
                authKey[i - (LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG + LENGTH_RANDOM)] = data[i + offset];
            }
        }
    }

    public byte[] getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(byte[] deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public byte[] getProtocalVersion() {
        return protocalVersion;
    }

    public void setProtocalVersion(byte[] protocalVersion) {
        this.protocalVersion = protocalVersion;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte[] getAuthKey() {
        return authKey;
    }

    public void setAuthKey(byte[] authKey) {
        this.authKey = authKey;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Each byte gives two digits, its high and low nibble, and a high nibble of zero is dropped.
     * Example: {0x01, 0x02} gives "1.2", {0x12, 0x05} gives "12.5", {0x10, 0x00} gives "10.0".
     * Null or any length other than 2 gives an empty string.
     */
    public static String bytesToVersion(byte[] versionBinary) {
        if (versionBinary == null || versionBinary.length != 2)
            return "";
        StringBuilder builder = new StringBuilder();
        // Masking with 0xF after the shift discards the sign bits that >> carries in from a
        // negative byte.
        int majorHigh = (versionBinary[0] >> 4) & 0xF;
        int majorLow = (versionBinary[0]) & 0xF;
        int minorHigh = (versionBinary[1] >> 4) & 0xF;
        int minorLow = versionBinary[1] & 0xF;
        if (majorHigh > 0) {
            builder.append(majorHigh);
        }
        builder.append(majorLow);
        builder.append(".");
        if (minorHigh > 0) {
            builder.append(minorHigh);
        }
        builder.append(minorLow);
        return builder.toString();
    }


    public String getAuthKeyHexString() {
        return BytesUtil.bytesToHexString(getAuthKey());
    }

    public String getAuthKeyString() {
        return BytesUtil.bytesToString(getAuthKey());
    }

    public String getProtocalVersionString() {
        return bytesToVersion(protocalVersion);
    }

    public String getDeviceVersionString() {
        return bytesToVersion(deviceVersion);
    }

    /**
     * Shows both versions as dotted strings and the auth key twice, once as a string and once as
     * formatted raw bytes.
     */
    @Override
    public String toString() {
        return "BLEDevInfoBean{" +
                "deviceVersion=" + getDeviceVersionString() +
                ", protocalVersion=" + getProtocalVersionString() +
                ", flag=" + flag +
                ", random=" + ByteArrayFormatter.format(getRandom()) +
                ", authKey=" + getAuthKeyString() +
                ", raw authKey=" + ByteArrayFormatter.format(getAuthKey()) +
                '}';
    }

}
