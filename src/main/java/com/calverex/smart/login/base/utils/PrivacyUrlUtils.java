package com.calverex.smart.login.base.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The sign-in flow's steps around the privacy pages.
 */
public class PrivacyUrlUtils {

    /**
     * The pre-authorization page opened over the sign-in page: the sign-in page closes, as it does
     * when the sign-in goes on to home (the pre-authorization page goes home itself).
     */
    public static void onPreAuthorizationOpened(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
