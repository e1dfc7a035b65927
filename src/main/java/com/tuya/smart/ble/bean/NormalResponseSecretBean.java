package com.tuya.smart.ble.bean;

/**
 * A single-BLE device's encrypted reply frame (missing in the first commit; written from its
 * caller, model.BLELinkModel): the frame's type and its result code, encrypted with the session key.
 */
public class NormalResponseSecretBean {
    private int type;
    private byte[] data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
