package com.calverex.smart.device.bean;

/**
 * The answer to an OTA logic plugin's checkFirmware: whether the device's firmware is upgraded
 * with a group of devices.
 */
public class FirmwareCheckResult {

    private boolean supportGroup;

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }
}
