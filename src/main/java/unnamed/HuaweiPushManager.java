/*
 * Both register and unregister start a new named background thread for each call. register's
 * thread fetches a push token and hands it to the personal center plugin's push instance. A token
 * error or a cloud rejection leads to the shared fallback, which may register Umeng. unregister
 * deletes the token and then always unregisters Umeng.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.push.api.CheckPackageExistUtils;
import com.calverex.smart.push.api.RegisterChannels;
import com.calverex.smart.sdk.api.IResultCallback;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * The phone maker's (Huawei's) push channel: asks its push SDK for the device's token (off the
 * main thread, as the SDK requires) and registers it with the cloud as channel "huawei"; when no
 * token can be had, the device falls back to Umeng's push, as the other makers' channels do.
 */
public final class HuaweiPushManager {
    private static final String TAG = "Push-HuaweiPushManager";
    private static final String SCOPE = "HCM";

    private HuaweiPushManager() {
    }

    public static void register() {
        final Context context = MicroContext.getApplication();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The token is requested with the app id read from the third-party config
                    // under that key, in the HCM scope.
                    String token = HmsInstanceId.getInstance(context).getToken(ThirdPartyTool.getString("huawei_app_id"), SCOPE);
                    // An empty token registers nothing and does not fall back. Only an exception,
                    // or the cloud's error, reaches the fallback.
                    if (!TextUtils.isEmpty(token)) {
                        registerDevice(token);
                    }
                } catch (ApiException e) {
                    L.e(TAG, "get token failed: " + e.getStatusCode() + " " + e.getMessage());
                    fallbackToOtherChannel();
                }
            }
        }, TAG).start();
    }

    public static void unregister() {
        final Context context = MicroContext.getApplication();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(context).deleteToken(ThirdPartyTool.getString("huawei_app_id"), SCOPE);
                } catch (ApiException e) {
                    L.e(TAG, "delete token failed: " + e.getStatusCode());
                }
                // Umeng is unregistered even when deleting the token fails, because this call
                // comes after the catch.
                RegisterChannels.unregisterUmeng();
            }
        }, TAG).start();
    }

    private static void registerDevice(String token) {
        IThingPersonalCenterPlugin plugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        // With no plugin the token is dropped and there is no fallback.
        if (plugin == null) {
            return;
        }
        plugin.getPushInstance().registerDevice(token, "huawei", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "register device failed " + code + " " + error);
                fallbackToOtherChannel();
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "register device success");
            }
        });
    }

    private static void fallbackToOtherChannel() {
        // Umeng is registered only when its package is present and it is not registered yet.
        // Repeated failures therefore do not register it twice.
        if (!CheckPackageExistUtils.isUmengRegistered() && CheckPackageExistUtils.isUmengExist()) {
            RegisterChannels.registerUmeng();
        }
    }
}
