package com.calverex.smart.social.login_base.keyutils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.facebook.FacebookSdk;

/**
 * The app's Facebook app id: the string resource facebook_app_id of the app's package.
 */
public final class FacebookLoginKeyUtils {

    private FacebookLoginKeyUtils() {
    }

    /** The app id, or "" when the app gives none. */
    public static String getAppId() {
        Context context = MicroContext.getApplication();
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier("facebook_app_id", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static boolean hasKey() {
        return !getAppId().isEmpty();
    }

    /** Whether the Facebook SDK has been set up in this process. */
    public static boolean isInitialized() {
        return FacebookSdk.isInitialized();
    }
}
