/*
 * Maps night vision modes to string values: AUTO "0", CLOSE "1", OPEN "2".
 */
package com.tuya.cameralib.sdk.mode;

public enum NightStatusMode {
    AUTO("0"),
    CLOSE("1"),
    OPEN("2");

    NightStatusMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    private String dpValue;
}
