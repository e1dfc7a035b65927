package com.calverex.smart.device.bean;

/**
 * A device firmware's upgrade state as the OTA status callbacks hand it on: the device and the
 * firmware type that the status is about.
 */
public class ThingDevUpgradeStatusBean {

    private String devId;
    private int firmwareType;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }
}
