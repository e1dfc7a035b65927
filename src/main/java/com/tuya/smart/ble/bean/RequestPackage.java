package com.tuya.smart.ble.bean;

/**
 * One package of bytes that the older single-BLE link writes to a device (missing in the first
 * commit; written from its callers, BLELinkPresenter and model.BLELinkModel): the bytes given, or
 * a zeroed buffer of the given length that the caller fills.
 */
public class RequestPackage {
    private final byte[] data;

    public RequestPackage(byte[] data) {
        this.data = data;
    }

    public RequestPackage(int length) {
        this.data = new byte[length];
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return data.length;
    }
}
