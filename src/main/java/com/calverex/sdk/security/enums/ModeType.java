/*
 * Maps security modes to integer codes, with UNDEFINE at -1 and no mode at 3, so a value cannot be
 * used as an ordinal or an array index.
 */
package com.calverex.sdk.security.enums;

public enum  ModeType {
    UNDEFINE(-1),
    MODE_DISARMED(0),
    MODE_STAY(1),
    MODE_AWAY(2),
    MODE_24HOUR(4);

    private int value;

    ModeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
