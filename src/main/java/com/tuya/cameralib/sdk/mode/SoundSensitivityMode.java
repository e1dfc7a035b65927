/*
 * Maps sound detection sensitivity to string values, with LOW as "0" and HIGH as "1".
 */
package com.tuya.cameralib.sdk.mode;

public enum SoundSensitivityMode {
    LOW("0"), HIGH("1");

    SoundSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    private String dpValue;
}
