package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * The older social sign-in screens' manager: one per app, reporting to the screen's handler with
 * 101 (close), 102 (failed, with an optional tip) or 103 (signed in). Its status is 0 until a
 * sign-in starts and 1 after, so the screen closes when the user comes back to it.
 * The sign-in apps (WeChat, QQ, Facebook, Twitter) and their SDKs are not part of this program,
 * and the code gives no cloud call for an auth code, so every sign-in fails.
 */
public final class SocialLoginManager {

    public static final int MSG_CLOSE = 101;
    public static final int MSG_FAILURE = 102;
    public static final int MSG_SUCCESS = 103;

    private static SocialLoginManager instance;

    private Handler handler;
    private int status;

    private SocialLoginManager() {
    }

    /** The manager; a given handler hears its results from now on. */
    public static synchronized SocialLoginManager create(Activity activity, Context context, Handler handler) {
        if (instance == null) {
            instance = new SocialLoginManager();
        }
        if (handler != null) {
            instance.handler = handler;
        }
        return instance;
    }

    public static SocialLoginManager getInstance(Activity activity, Context context, Handler handler) {
        return create(activity, context, handler);
    }

    /** The older social sign-in layout is not part of this program. */
    public static void openLayout() {
    }

    public int getStatus() {
        return status;
    }

    public int getLoginState() {
        return status;
    }

    public void loginQq(String appId) {
        fail();
    }

    public void qqLogin(String appId) {
        fail();
    }

    public void loginWechat(String appId) {
        fail();
    }

    public void wxLogin(String appId) {
        fail();
    }

    public void facebookLogin() {
        fail();
    }

    public void twitterLogin(String key, String secret) {
        fail();
    }

    /** A WeChat auth code came back. */
    public void loginWithWechat(Context context, String code) {
        fail();
    }

    public void login(Context context, String code) {
        fail();
    }

    /** QQ's answer came back. */
    public void handleResult(Intent data) {
        fail();
    }

    public void release() {
        handler = null;
        status = 0;
    }

    private void fail() {
        status = 1;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_FAILURE);
        }
    }
}
