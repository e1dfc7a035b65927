/*
 * Pairs low and high sound sensitivity with string data point values "0" and "1".
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum SoundSensitivityMode {
    LOW("0"),
    HIGH("1");

    private String dpValue;

    SoundSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
