/*
 * Maps the five alarm message kinds to integer codes 1 through 5, in declaration order.
 */
package com.calverex.sdk.security.enums;

public enum AlarmMessageType {
    NEW(1),
    CANCEL(2),
    DONE(3),
    DISPATCH_MC(4),
    MC_CLEAR(5);

    private int value;

    AlarmMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
