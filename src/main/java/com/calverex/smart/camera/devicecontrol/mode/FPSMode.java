/*
 * Pairs three frame rates with string data point values, the highest rate taking "0".
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum  FPSMode {
    FPS_60("0"),
    FPS_45("1"),
    FPS_30("2");

    private String dpValue;

    FPSMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
