/*
 * Pairs each of the four ring sounds with its string data point value, "1" through "4".
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum DoorBellRingSoundsMode {
    RING_1("1"),
    RING_2("2"),
    RING_3("3"),
    RING_4("4");

    private String dpValue;

    DoorBellRingSoundsMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
