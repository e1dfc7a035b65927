/*
 * Fluent builder that gathers a device id, a raw byte payload and a frame type. It then passes
 * itself to LocalControlNormal when build is called. Setters return the builder for chaining, and
 * unset fields stay null or 0.
 */
package com.tuya.sdk.hardwareprotocol.api;

import com.tuya.sdk.hardwareprotocol.control.LocalControlNormal;

/**
 * 快捷创建，properties等数据
 */
public class TuyaLocalNormalControlBuilder {
    private String devId;
    private byte[] data;
    private int frameTypeEnum;

    public int getFrameTypeEnum() {
        return frameTypeEnum;
    }

    public TuyaLocalNormalControlBuilder setFrameTypeEnum(int frameTypeEnum) {
        this.frameTypeEnum = frameTypeEnum;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public TuyaLocalNormalControlBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public TuyaLocalNormalControlBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    /**
     * A new LocalControlNormal is constructed on each call, taking this builder as its source of
     * values.
     */
    public ITuyaLocaNormallControlManager build() {
        return new LocalControlNormal(this);
    }
}
