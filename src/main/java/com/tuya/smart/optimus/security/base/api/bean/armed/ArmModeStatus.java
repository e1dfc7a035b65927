/*
 * Converts between the string codes "1", "2" and "0" and the three arm-mode constants: getValue
 * gives a constant's code and valueOfMode maps a code back to its constant.
 */
package com.tuya.smart.optimus.security.base.api.bean.armed;

public enum ArmModeStatus {
    /**
     * 重新确认：目前用staying 和 leaving给出的接口为1 和 2 ！
     */
    STAYING("1"),
    LEAVING("2"),
    DISARMED("0");

    private String value;

    ArmModeStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ArmModeStatus valueOfMode(String value) {
        switch (value) {
            case "1":
                return ArmModeStatus.STAYING;
            case "2":
                return ArmModeStatus.LEAVING;
            case "0":
                return ArmModeStatus.DISARMED;
        }
        // Any other code, such as "3", gives null here, so callers must check; a null argument
        // throws NullPointerException because a switch on a null String does.
        return null;
    }
}
