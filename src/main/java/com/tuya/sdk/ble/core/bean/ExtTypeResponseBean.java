/*
 * Pairs a type code with a subtype code and prints both through toString.
 */
package com.tuya.sdk.ble.core.bean;

public class ExtTypeResponseBean {
    public int type;
    public int subType;

    @Override
    public String toString() {
        return "ExtTypeResponseBean{" +
                "type=" + type +
                ", subType=" + subType +
                '}';
    }
}
