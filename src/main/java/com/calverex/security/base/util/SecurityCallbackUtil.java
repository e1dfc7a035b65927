/*
 * Maps an SDK error code to a fixed message and reports both to the listener's onAlarmError.
 */
package com.calverex.security.base.util;

import com.calverex.security.alarm.enums.SDKErrorCode;
import com.calverex.security.alarm.listener.ThingSecurityAlarmListener;

public class SecurityCallbackUtil {

    private static String fetchErrorMessage(SDKErrorCode securityAlarmErrorCode) {
        switch (securityAlarmErrorCode) {
            case DISABLE_ALARM_VOICE:
                return "Open alarm voice error.";
            case ENABLE_ALARM_VOICE:
                return "Cloase alarm voice error.";
            // Codes other than the two voice codes get an empty message.
            default:
                return "";
        }
    }

    public static void listenerCallback(ThingSecurityAlarmListener listener, SDKErrorCode securityAlarmErrorCode) {
        // The listener must not be null, because it is dereferenced without a check.
        listener.onAlarmError(securityAlarmErrorCode, fetchErrorMessage(securityAlarmErrorCode));
    }
}
