/*
 * Plain data holder pairing an integer type with a string value, read and written through getters
 * and setters.
 */
package com.tuya.smart.beacon.bean;

public class BeaconCheckBean {
    private int type;

    private String s2;

    public String getS2() {
        return s2;
    }

    public int getType() {
        return type;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public void setType(int type) {
        this.type = type;
    }
}
