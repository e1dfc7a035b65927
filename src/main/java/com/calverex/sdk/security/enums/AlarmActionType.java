/*
 * Pairs each alarm voice action with a fixed integer code, which getValue returns.
 */
package com.calverex.sdk.security.enums;

public enum AlarmActionType {
    ACTION_OPENVOICE(10),
    ACTION_CLOSEVOICE(11);

    private int value;
    AlarmActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
