/*
 * Pairs the PIR closed state and three levels with string data point values "0" through "3".
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum PIRMode {
    CLOSE("0"),
    LOW("1"),
    MID("2"),
    HIGH("3");

    private String dpValue;

    PIRMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
