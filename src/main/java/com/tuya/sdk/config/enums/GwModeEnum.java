/*
 * Gateway modes mapped to integer codes; to() returns null for unmatched codes such as 2.
 */
package com.tuya.sdk.config.enums;

public enum GwModeEnum {
    AP(1),
    EC(0);

    GwModeEnum(int type) {
        this.type = type;
    }

    public int type;

    /**
     * Scans every constant in declaration order and returns the first whose code equals value.
     */
    public static GwModeEnum to(int value) {
        for (GwModeEnum securityEnum : GwModeEnum.values()) {
            if (value == securityEnum.type)
                return securityEnum;
        }

        return null;
    }

    public int getType() {
        return type;
    }

}
