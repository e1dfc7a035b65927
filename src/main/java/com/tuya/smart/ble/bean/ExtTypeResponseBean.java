/*
 * Plain holder of a type and subtype pair, with a toString for logging.
 */
package com.tuya.smart.ble.bean;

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
