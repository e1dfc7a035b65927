/*
 * Maps the two recording modes to string values; numbering starts at "1", so no mode uses "0".
 */
package com.tuya.cameralib.sdk.mode;

public enum RecordMode {
    EVENT("1"), CONTINUOUS_RECORD("2");

    RecordMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    private String dpValue;
}
