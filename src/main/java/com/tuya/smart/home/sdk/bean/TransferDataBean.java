package com.tuya.smart.home.sdk.bean;

import com.calverex.smart.android.common.utils.HexUtil;

/** One packet that came over a device's transfer channel: the device it came from and its bytes. */
public class TransferDataBean {
    private String devId;
    private byte[] data;

    public TransferDataBean() {
    }

    public TransferDataBean(String devId, byte[] data) {
        this.devId = devId;
        this.data = data;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** The bytes as hex text, for JavaScript. */
    public String getDataHex() {
        return data == null ? null : HexUtil.bytesToHexString(data);
    }
}
