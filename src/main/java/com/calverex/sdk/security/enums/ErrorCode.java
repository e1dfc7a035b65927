/*
 * Assigns seven-digit error codes starting at 9000050 to four operations, and getValue returns
 * each code.
 */
package com.calverex.sdk.security.enums;

public enum ErrorCode {
    QUERY_HOME_INFO(9000050),
    QUERY_MODE(9000051),
    ENABLE_ALARM_VOICE(9000052),
    DISABLE_ALARM_VOICE(9000053);

    private int value;
    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
