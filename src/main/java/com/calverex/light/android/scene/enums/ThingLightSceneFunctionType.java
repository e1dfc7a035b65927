/*
 * Two scene function kinds, Single and Group, each carrying the integer code 0 or 1 that getValue
 * returns.
 */
package com.calverex.light.android.scene.enums;

public enum ThingLightSceneFunctionType {

    /**
     * single scene
     */
    Single(0),

    /**
     * multi scene
     */
    Group(1),

    ;
    private final int value;

    ThingLightSceneFunctionType(int type) {
        this.value = type;
    }

    public int getValue() {
        return value;
    }


}
