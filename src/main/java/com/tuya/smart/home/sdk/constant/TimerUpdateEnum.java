/*
 * Pairs each timer update action with its integer code in updateType: CLOSE is 0, OPEN is 1,
 * DELETE is 2.
 */
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    CLOSE(0), OPEN(1), DELETE(2);
    public int updateType;

    TimerUpdateEnum(int updateType) {
        this.updateType = updateType;
    }
}
