/*
 * Links three SOS alarm kinds to the codes 8, 9 and 5; valueOfType maps a code back to its
 * constant and returns null for any other code.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * 显示的sos报警类型
 */

public enum SosAlarmType {
    SOS_PANIC(8),// 恐慌
    SOS_EMERGENCY(9),// 紧急
    SOS_FIRE(5);


    private int mType;

    SosAlarmType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public static SosAlarmType valueOfType(int type) {
        switch (type) {
            case 8:
                return SOS_PANIC;
            case 9:
                return SOS_EMERGENCY;
            case 5:
                return SOS_FIRE;
        }
        return null;
    }
}
