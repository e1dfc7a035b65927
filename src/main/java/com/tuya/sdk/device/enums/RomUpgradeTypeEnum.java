/*
 * Pairs upgrade-type constants with the integer codes 0, 2 and 3.
 */
package com.tuya.sdk.device.enums;

public enum RomUpgradeTypeEnum {
    REMIND(0),
    FORCED(2),
    CHECK(3);

    private int mType;

    RomUpgradeTypeEnum(int type) {
        this.mType = type;
    }

    /**
     * Returns the first constant whose code matches; no constant has code 1, so to(1) returns
     * null, as any unknown code does.
     */
    public static RomUpgradeTypeEnum to(int type) {
        for (RomUpgradeTypeEnum typeEnum : values()) {
            if (typeEnum.mType == type) {
                return typeEnum;
            }
        }
        return null;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
