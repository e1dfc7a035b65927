/*
 * Splits a fixed 43-byte device info block into device version, protocol version, flag, random
 * bytes and auth key, and formats them for display. The constructor does all parsing from a start
 * offset. The getters hand out the internal arrays and the setters replace them.
 */
package com.tuya.smart.ble.bean;

import java.io.Serializable;

import unnamed.AsciiBytesConverter;
import unnamed.HexConverter;

public class BLEDevInfoBean implements Serializable {
    /**
     * Field sizes in the block's byte order; their sum, 2+2+1+6+32 = 43, is the number of bytes
     * the constructor reads.
     */
    private static final int LENGTH_DEVIVE_VERSION = 2;
    private static final int LENGTH_PROTOCAL_VERSION = 2;
    private static final int LENGTH_FLAG = 1;
    private static final int LENGTH_RANDOM = 6;
    private static final int LENGTH_AUTH_KEY = 32;

    private byte[] deviceVersion = new byte[LENGTH_DEVIVE_VERSION];
    private byte[] protocalVersion = new byte[LENGTH_PROTOCAL_VERSION];
    private int flag;
    private byte[] random = new byte[LENGTH_RANDOM];
    private byte[] authKey = new byte[LENGTH_AUTH_KEY];

    /**
     * Walks i from 0 to 42 and routes src[start+i] by range: 0-1 device version, 2-3 protocol
     * version, 4 flag, 5-10 random, 11-42 auth key. src must hold at least start+43 bytes, or an
     * ArrayIndexOutOfBoundsException is thrown. The flag keeps the byte's sign, so 0xFF is stored
     * as -1.
     */
    public BLEDevInfoBean(byte[] src, int start) {

        int len = LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG + LENGTH_RANDOM + LENGTH_AUTH_KEY;
        for (int i = 0; i < len; i++) {
            if (i < LENGTH_DEVIVE_VERSION) {
                deviceVersion[i] = src[i + start];
            } else if (i < LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION) {

                protocalVersion[i - LENGTH_DEVIVE_VERSION] = src[i + start];
            } else if (i < LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG) {
                flag = src[i + start];
            } else if (i < LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG + LENGTH_RANDOM) {
                random[i - LENGTH_DEVIVE_VERSION - LENGTH_PROTOCAL_VERSION - LENGTH_FLAG] = src[i + start];
            } else if (i < LENGTH_DEVIVE_VERSION + LENGTH_PROTOCAL_VERSION + LENGTH_FLAG + LENGTH_RANDOM + LENGTH_AUTH_KEY) {
                authKey[i - LENGTH_DEVIVE_VERSION - LENGTH_PROTOCAL_VERSION - LENGTH_FLAG - LENGTH_RANDOM] = src[i + start];

            }
        }

    }

    /**
     * Returns the internal array itself, so the caller's changes show up in this bean; the other
     * array getters behave the same way.
     */
    public byte[] getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviceVersionString() {
        return HexConverter.toVersionString(deviceVersion);
    }

    public void setDeviceVersion(byte[] deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public byte[] getProtocalVersion() {
        return protocalVersion;
    }

    public String getProtocalVersionString() {
        return HexConverter.toVersionString(protocalVersion);
    }

    public void setProtocalVersion(byte[] protocalVersion) {
        this.protocalVersion = protocalVersion;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    /**
     * Reads the 32 auth key bytes as ASCII text; toString prints this text alongside the raw hex
     * of the same bytes.
     */
    public String getAuthKeyString() {
        return AsciiBytesConverter.toAsciiString(getAuthKey());
    }

    @Override
    public String toString() {
        return "BLEDevInfoBean{" +
                "deviceVersion=" + getDeviceVersionString() +
                ", protocalVersion=" + getProtocalVersionString() +
                ", flag=" + flag +
                ", random=" + HexConverter.toHexString(getRandom()) +
                ", authKey=" + getAuthKeyString() +
                ", raw authKey=" + HexConverter.toHexString(getAuthKey()) +
                '}';
    }
}
