/*
 * Maps camera binding kinds to integer codes, where IMAGE is 1 and VIDEO is 2, so each value
 * differs from its ordinal.
 */
package com.calverex.sdk.security.enums;

public enum CameraBindType {
    VIDEO(2),
    IMAGE(1);

    private int value;
    CameraBindType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
