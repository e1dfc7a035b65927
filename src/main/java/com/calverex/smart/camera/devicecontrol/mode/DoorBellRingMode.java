/*
 * Pairs each doorbell ring state with the string value sent to the device for it.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum DoorBellRingMode {
    REMOVE("0"),
    MATCH("1");

    private String dpValue;

    DoorBellRingMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
