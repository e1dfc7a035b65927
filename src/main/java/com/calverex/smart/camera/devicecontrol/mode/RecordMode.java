/*
 * Pairs event and continuous recording with string data point values "1" and "2".
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum RecordMode {
    EVENT("1"),
    CONTINUOUS_RECORD("2");

    private String dpValue;

    RecordMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
