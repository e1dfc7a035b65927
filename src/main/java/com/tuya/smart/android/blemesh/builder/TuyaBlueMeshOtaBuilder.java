package com.tuya.smart.android.blemesh.builder;

/** What a mesh device's firmware upgrade is made for: the device. */
public class TuyaBlueMeshOtaBuilder {
    private String devId;

    public TuyaBlueMeshOtaBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }
}
