/*
 * Maps integer codes 1 and 2 to GW and DEV.
 */
package com.tuya.sdk.device.enums;

public enum RomDevTypeEnum {
    GW(1),
    DEV(2);

    public int type;

    RomDevTypeEnum(int type) {
        this.type = type;
    }


    /**
     * Scans the constants in declaration order, so to(2) returns DEV, while an unmatched code such
     * as 0 returns null.
     */
    public static RomDevTypeEnum to(int type) {
        for (RomDevTypeEnum c : values()) {
            if (c.type == type) {
                return c;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
