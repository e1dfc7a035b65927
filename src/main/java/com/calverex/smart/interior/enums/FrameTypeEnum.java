package com.calverex.smart.interior.enums;

/**
 * Frame types of the local (LAN) device protocol: the frame's type number tells the device and the
 * app what a frame carries. The numbers only have to agree between the app's sender and parser.
 */
public enum FrameTypeEnum {
    ACTIVE(1),
    AP_CONFIG(2),
    ENABLE_WIFI(3),
    CONTROL(4),
    HEART_BEAT(5),
    CONTROL_NEW(6),
    DP_QUERY_NEW(7),
    FRM_LAN_EXT_STREAM(8),
    STATUS(9),
    DP_QUERY(10);

    public final int type;

    FrameTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The constant with this type number, or null for an unknown one. */
    public static FrameTypeEnum to(int type) {
        for (FrameTypeEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
