package com.calverex.sdk.network;

import android.content.Context;

/**
 * Turns what went wrong on the wire (an exception's text or an HTTP status) into the error code
 * and message that a failed BusinessResponse carries.
 */
public class UserCommonManagerHolder {

    /** A certificate failure is 50516; other failures have no code of their own (null). */
    public static String getErrorCode(Context context, String errorMsg) {
        if (errorMsg != null && errorMsg.contains("SSLPeerUnverifiedException")) {
            return "50516";
        }
        return null;
    }

    public static String getErrorMessage(Context context, String errorMsg) {
        return errorMsg;
    }
}
