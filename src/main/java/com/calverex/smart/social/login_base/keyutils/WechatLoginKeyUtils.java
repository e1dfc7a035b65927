package com.calverex.smart.social.login_base.keyutils;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

/**
 * The app's WeChat app id: the third-party key wxAppKey, as the login screens read it.
 */
public final class WechatLoginKeyUtils {

    private WechatLoginKeyUtils() {
    }

    /** The app id, or "" when the app gives none. */
    public static String getAppId() {
        String key = ThirdPartyTool.getString("wxAppKey");
        return key == null ? "" : key;
    }
}
