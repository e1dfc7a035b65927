package com.calverex.sdk.armlib.security.utils;

import com.calverex.sdk.security.enums.SDKErrorCode;
import com.calverex.sdk.security.listener.ThingSecurityModeListener;

public class SecurityCallbackUtil {
    /**
     * Maps each error code to the text handed to the listener; codes without a case get an empty
     * message rather than null.
     */
    private static String fetchErrorMessage(SDKErrorCode errorCode) {
        switch (errorCode) {
            case QUERY_MODE:
                return "Query home arm mode error.";
            case DISABLE_ALARM_VOICE:
                return "Open alarm voice error.";
            case QUERY_HOME_INFO:
                return "Query home info error.";
            case ENABLE_ALARM_VOICE:
                return "Cloase alarm voice error.";
            default:
                return "";
        }
    }

    /**
     * call the listener method based on different error code.
     *
     * @param listener the listener to do callback.
     * @param errorCode the error code for this callback.
     */
    public static void listenerCallback(ThingSecurityModeListener listener, SDKErrorCode errorCode) {
        // The listener must be non-null; the code is passed through unchanged alongside its
        // message.
        listener.operationError(errorCode, fetchErrorMessage(errorCode));
    }
}
