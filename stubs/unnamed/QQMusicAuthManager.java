// Stand-in for the voice-assistant SDK's QQ Music authorization entry (no registry serves the SDK; a
// sign-in service is not rebuilt), written from its callers (TYRCTSpeakerManager.doQQMusicLogin,
// TVSWebAuthActivity). init is the SDK's start: it registers the login proxy once a process. login
// runs the proxy's QQ sign-in, which the QQ sign-in stand-in refuses, so every login ends in a failure
// to the listener; after a QQ sign-in the QQ Music authorization page (TVSWebAuthActivity) would open.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.QQAuthResultListener;
import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.TVSWebAuthActivity;

import java.util.HashMap;
import java.util.Map;

public class QQMusicAuthManager {

    public static boolean initialized;

    private static QQAuthResultListener listener;

    private QQMusicAuthManager() {
    }

    /** Registers the login proxy with the QQ open app id; the QQ Music ids and keys are not used here. */
    public static synchronized void init(Context context, String wechatAppId, String qqOpenAppId,
                                         String qqMusicAppId, String privateKey, String publicKeyId) {
        if (initialized) {
            return;
        }
        LoginProxy proxy = LoginProxy.getInstance();
        if (proxy.getAppContext() == null) {
            proxy.registerApp(context, wechatAppId, qqOpenAppId, new TVSAuthDelegate());
        }
        initialized = true;
    }

    public static void login(Activity activity, String uuid, QQAuthResultListener resultListener) {
        listener = resultListener;
        LoginProxy.getInstance().tvsLogin(ELoginPlatform.QQOpen, activity, new TVSCallback() {
            @Override
            public void onSuccess() {
                // signed in with QQ: the QQ Music authorization page follows, for the device (its dsn);
                // it answers through notifyAuthResult
                Intent intent = new Intent(activity, TVSWebAuthActivity.class);
                intent.putExtra("dsn", uuid);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(int returnCode) {
                Map<String, Object> result = result("auth", false);
                result.put("code", returnCode);
                notifyAuthResult(false, result);
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (initialized) {
            LoginProxy.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void notifyAuthResult(boolean success, Map<String, Object> data) {
        QQAuthResultListener l = listener;
        if (l == null) {
            return;
        }
        if (success) {
            l.onAuthSuccess(true, data);
        } else {
            l.onAuthFailure(false, data);
        }
    }

    public static void notifyUnbindResult(boolean success, Map<String, Object> data) {
        notifyAuthResult(success, data);
    }

    public static Map<String, Object> authSuccessResult() {
        return result("auth", true);
    }

    public static Map<String, Object> authCancelResult() {
        Map<String, Object> result = result("auth", false);
        result.put("cancel", true);
        return result;
    }

    public static Map<String, Object> unbindSuccessResult() {
        return result("unbind", true);
    }

    private static Map<String, Object> result(String action, boolean success) {
        Map<String, Object> result = new HashMap<>();
        result.put("action", action);
        result.put("success", success);
        return result;
    }
}
