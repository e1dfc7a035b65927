package com.calverex.smart.sdk.bean.push;

/**
 * The kinds of push messages whose switches the user sets: device alarms (in the app, by system
 * notification, phone call or SMS), family, notices and marketing.
 */
public enum PushType {
    PUSH_ALARM,
    PUSH_ALARM_SYSTEM,
    PUSH_ALARM_PHONE,
    PUSH_ALARM_SMS,
    PUSH_FAMILY,
    PUSH_NOTIFY,
    PUSH_MARKETING;

    /** The number the cloud's alarm reminder calls take for the type: its place in this list. */
    public int getValue() {
        return ordinal();
    }
}
