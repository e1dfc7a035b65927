/*
 * Enumerates the mode strings "rw", "wr" and "ro" and resolves such a string back to its constant.
 */
package com.calverex.smart.android.device.enums;

import android.text.TextUtils;

public enum ModeEnum {

    RW("rw"),
    WR("wr"),
    RO("ro");

    private String type;

    ModeEnum(String type) {
        this.type = type;
    }

    /**
     * Exact, case-sensitive comparison against each constant's string; null or unknown input
     * returns null.
     */
    public static ModeEnum to(String s) {
        if (s != null) {
            for (ModeEnum in : values()) {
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
}
