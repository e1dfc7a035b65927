/*
 * Carries the result of sending dp data: a type code, the device id, a success flag and optional
 * raw bytes.
 */
package com.tuya.sdk.device.event;

/**
 * Dp下发数据结果
 *
 */
public class ActionResultEventModel {

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int type;
    public String devId;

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

    /**
     * Has no getter or setter, so readers use the public field directly.
     */
    public boolean success;
    public byte[] data;

    /**
     * Passes null for data, so receivers must handle an absent payload when success is reported
     * without bytes.
     */
    public ActionResultEventModel(int type, String devId, boolean success) {
        this(type, devId, success, null);
    }

    public ActionResultEventModel(int type, String devId, boolean success, byte[] data) {
        this.type = type;
        this.devId = devId;
        this.data = data;
        this.success = success;
    }
}
