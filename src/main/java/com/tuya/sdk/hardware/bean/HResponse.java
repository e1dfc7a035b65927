package com.tuya.sdk.hardware.bean;

/**
 * A frame that a device on the local network answered: its device, frame type, sequence number,
 * return code, protocol version and payload.
 */
public class HResponse {

    private String devId;
    private int type;
    private int seq;
    private int code;
    private String version;
    private byte[] dataBinary;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getType() {
        return type;
    }

    public int getSeq() {
        return seq;
    }

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public byte[] getDataBinary() {
        return dataBinary;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDataBinary(byte[] dataBinary) {
        this.dataBinary = dataBinary;
    }
}
