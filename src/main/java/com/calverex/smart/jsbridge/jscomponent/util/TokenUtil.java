package com.calverex.smart.jsbridge.jscomponent.util;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * Keeps the web container's token, fetched from the cloud after each login and cleared on logout.
 */
public class TokenUtil {

    private static final String KEY_TOKEN = "web_container_token";

    public static void saveToken(String token) {
        PreferencesUtil.set(KEY_TOKEN, token);
    }

    public static String getToken() {
        return PreferencesUtil.getString(KEY_TOKEN, "");
    }

    public static void clearToken() {
        PreferencesUtil.remove(KEY_TOKEN);
    }
}
