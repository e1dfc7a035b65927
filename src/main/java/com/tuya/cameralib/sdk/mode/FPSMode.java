/*
 * Maps three frame-rate choices to the string returned by getDpValue, from "0" for 60 to "2" for
 * 30.
 */
package com.tuya.cameralib.sdk.mode;

public enum FPSMode {
    FPS_60("0"),
    FPS_45("1"),
    FPS_30("2");

    FPSMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    private String dpValue;
}
