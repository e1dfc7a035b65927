// Stand-in for the voice-assistant SDK's QQ sign-in manager (no registry serves the SDK): a sign-in
// SDK, so nothing signs in. QQ is not on this device: each login reports an error.
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class QQOpenAccountManager {
    /** The error that a login reports: the QQ app is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = -1;

    private static final QQOpenAccountManager INSTANCE = new QQOpenAccountManager();

    private QQLoginListener listener;

    public static QQOpenAccountManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, QQLoginListener loginListener) {
        listener = loginListener;
    }

    public void login(Activity activity) {
        if (listener != null) {
            listener.onError(ERROR_APP_NOT_INSTALLED);
        }
    }

    public void logout(Context context) {
    }

    /** No QQ login screen is ever started, so no result is ours. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** What a QQ login gives: the user's open id, token and profile. */
    public static class QQLoginInfo {
        public String openId;
        public String accessToken;
        public long expireTime;
        public String nickname;
        public String avatarUrl;
        public int gender;
    }

    /** Gets a QQ login's info, or its error. */
    public interface QQLoginListener {
        void onLoginInfo(QQLoginInfo loginInfo);

        void onError(int errCode);
    }
}
