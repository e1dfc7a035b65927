/*
 * Pairs three motion sensitivity levels with string data point values, a higher level having a
 * larger code.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum MotionMonitorSensitivityMode {
    HIGH("2"),
    MIDDLE("1"),
    LOW("0");

    private String dpValue;

    MotionMonitorSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
