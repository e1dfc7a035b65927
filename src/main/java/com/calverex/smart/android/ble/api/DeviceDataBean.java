package com.calverex.smart.android.ble.api;

/** Data that a Bluetooth device sends on its own: the payload and its flag bytes. */
public class DeviceDataBean {
    private byte[] flag;
    private byte[] data;

    public byte[] getFlag() {
        return flag;
    }

    public void setFlag(byte[] flag) {
        this.flag = flag;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
