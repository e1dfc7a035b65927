/*
 * Deprecated enum of the periods day, week and month, keyed by lowercase strings, with a lookup
 * that returns null for null or unknown input.
 */
package com.tuya.smart.android.device.enums;

import android.text.TextUtils;

@Deprecated
public enum DataPointTypeEnum {

    DAY("day"),
    WEEK("week"),
    MONTH("month");

    private String type;

    DataPointTypeEnum(String type) {
        this.type = type;
    }

    /**
     * Case-sensitive scan over values(), so "Day" resolves to null.
     */
    public static DataPointTypeEnum to(String s) {
        if (s != null) {
            for (DataPointTypeEnum in : values()) {
                if (TextUtils.equals(s, in.type)) {
                    return in;
                }
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces the string on the shared constant, so afterwards to() matches the new value and no
     * longer the old one.
     */
    public void setType(String type) {
        this.type = type;
    }

}
