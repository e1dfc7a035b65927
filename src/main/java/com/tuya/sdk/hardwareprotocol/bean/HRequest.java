package com.tuya.sdk.hardwareprotocol.bean;

/**
 * A frame to send to a device on the local network: its device, frame type and payload, which the
 * local control classes build and encrypt.
 */
public class HRequest {

    private String devId;
    private int type;
    private byte[] data;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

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
