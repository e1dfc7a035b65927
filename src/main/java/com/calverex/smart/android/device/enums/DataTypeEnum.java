/*
 * Maps the lowercase strings "obj", "raw" and "file" to enum constants and back, with a lookup
 * that returns null rather than throwing.
 */
package com.calverex.smart.android.device.enums;

import android.text.TextUtils;

public enum DataTypeEnum {

    OBJ("obj"),
    RAW("raw"),
    FILE("file");

    private String type;

    DataTypeEnum(String type) {
        this.type = type;
    }

    /**
     * Scans values() in order with a case-sensitive match, so "OBJ" or null both return null.
     */
    public static DataTypeEnum to(String s) {
        if (s != null) {
            for (DataTypeEnum in : values()) {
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
     * Changes the string on the shared constant, so later to() calls match the new value.
     */
    public void setType(String type) {
        this.type = type;
    }
}
