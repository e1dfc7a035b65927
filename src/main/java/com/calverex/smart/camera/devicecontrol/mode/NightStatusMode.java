/*
 * Pairs the night status modes auto, close and open with string data point values "0" to "2".
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum NightStatusMode {
    AUTO("0"),
    CLOSE("1"),
    OPEN("2");

    private String dpValue;

    NightStatusMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
