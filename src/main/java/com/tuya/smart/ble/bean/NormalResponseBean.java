package com.tuya.smart.ble.bean;

/**
 * A single-BLE device's plain reply frame (missing in the first commit; written from its caller,
 * model.BLELinkModel): the frame's type and its result code (0 is success).
 */
public class NormalResponseBean {
    private int type;
    private int data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
