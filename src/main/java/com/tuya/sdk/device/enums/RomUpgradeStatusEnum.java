/*
 * Pairs upgrade-status constants with the integer codes 0, 1 and 2.
 */
package com.tuya.sdk.device.enums;

public enum RomUpgradeStatusEnum {
    NO_NEW_VERSION(0),
    NEW_VERSION(1),
    UPGRADING(2);

    private int status;

    RomUpgradeStatusEnum(int status) {
        this.status = status;
    }

    /**
     * Does a linear search over values(): to(1) yields NEW_VERSION, and any code outside 0 to 2
     * yields null, so callers must check for null.
     */
    public static RomUpgradeStatusEnum to(int status) {
        for (RomUpgradeStatusEnum c : values()) {
            if (c.status == status) {
                return c;
            }
        }
        return null;
    }

    public int getType() {
        return status;
    }

    public void setType(int status) {
        this.status = status;
    }
}
