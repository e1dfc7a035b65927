/*
 * Wi-Fi security kinds with integer codes.
 */
package com.tuya.sdk.config.enums;

public enum WifiSecurityEnum {
    NOPASS(0),
    WEP(1),
    WPA(2),
    WPA2(3);

    WifiSecurityEnum(int type) {
        this.type = type;
    }

    public int type;

    /**
     * Linear scan over all constants matching the current type field; a code with no match, such
     * as 4 or -1, gives null, so callers must check.
     */
    public static WifiSecurityEnum to(int value) {
        for (WifiSecurityEnum securityEnum : WifiSecurityEnum.values()) {
            if (securityEnum.type == value)
                return securityEnum;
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
