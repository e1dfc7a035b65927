// Stand-in for the voice-assistant SDK's WeChat sign-in manager (no registry serves the SDK): a
// sign-in SDK, so nothing signs in. WeChat is not on this device: each login reports an error.
package com.tencent.ai.tvs.core.account;

import android.content.Context;

public class WxAccountManager {
    /** The error that a login reports: the WeChat app is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = -1;

    private static final WxAccountManager INSTANCE = new WxAccountManager();

    private WxLoginListener listener;

    public static WxAccountManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, WxLoginListener loginListener) {
        listener = loginListener;
    }

    public void login() {
        if (listener != null) {
            listener.onError(ERROR_APP_NOT_INSTALLED);
        }
    }

    public boolean isLoggedIn() {
        return false;
    }

    public void logout() {
    }

    /** Gets the auth code of a WeChat login, or its error. */
    public interface WxLoginListener {
        void onAuthCode(String code);

        void onError(int errCode);
    }
}
