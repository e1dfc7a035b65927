/*
 * Gives each of the two cancel-alarm actions an integer code, 0 or 1, which getValue returns.
 */
package com.calverex.sdk.security.enums;

public enum  CancelAlarmAction {
    ACTION_CANCEL_ALARM(0),
    ACTION_CANCEL_ALARM_DISARM(1);
    private int value;

    CancelAlarmAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
