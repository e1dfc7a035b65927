/*
 * Maps eight pan-tilt directions to string values "0" to "7", going clockwise from UP in steps of
 * one.
 */
package com.tuya.cameralib.sdk.mode;

public enum PTZDirection {
    UP("0"), RIGHT_UP("1"), RIGHT("2"), RIGHT_DOWN("3"), DOWN("4"), LEFT_DOWN("5"), LEFT("6"), LEFT_UP("7");

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    private String dpValue;
}
