package com.calverex.smart.camera.devicecontrol.mode;

/**
 * Eight directions, clockwise from UP "0" to LEFT_UP "7".
 */
public enum PTZDirection {
    UP("0"),
    RIGHT_UP("1"),
    RIGHT("2"),
    RIGHT_DOWN("3"),
    DOWN("4"),
    LEFT_DOWN("5"),
    LEFT("6"),
    LEFT_UP("7");

    private String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    /**
     * The direction whose data point value is the given number, or null for any other number.
     */
    public static PTZDirection parseDirectionFromString(int direction) {
        String value = String.valueOf(direction);
        for (PTZDirection item : values()) {
            if (item.dpValue.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
