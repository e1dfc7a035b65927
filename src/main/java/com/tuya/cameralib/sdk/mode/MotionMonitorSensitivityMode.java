/*
 * Maps motion detection sensitivity levels to string values. Declaration order runs opposite to
 * the values, so HIGH has ordinal 0 but value "2".
 */
package com.tuya.cameralib.sdk.mode;

public enum MotionMonitorSensitivityMode {
    HIGH("2"),
    MIDDLE("1"),
    LOW("0");

    public String getDpValue() {
        return dpValue;
    }

    private String dpValue;

    private MotionMonitorSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }


}
