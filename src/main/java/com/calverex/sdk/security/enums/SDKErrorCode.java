/*
 * Maps SDK error kinds to six-digit codes from 900000 to 900007, which differ from ErrorCode's
 * values for operations of the same name. UNDEFINE holds the lowest code but is declared in the
 * middle.
 */
package com.calverex.sdk.security.enums;

public enum SDKErrorCode {
    NOT_LINK_SERVICE(900001),
    QUERY_HOME_INFO(900002),
    QUERY_MODE(900003),
    ENABLE_ALARM_VOICE(900004),
    DISABLE_ALARM_VOICE(900005),
    UNDEFINE(900000),
    INVALID_ARGUMENT(900006),
    SAVE_DEVICE_LIST(900007);

    private int value;

    SDKErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
