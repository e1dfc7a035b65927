package com.calverex.smart.push.api;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The push channels that a phone maker's channel falls back to when its registration fails:
 * Umeng's push (its SDK is in the app) and XG's (whose SDK is not, so CheckPackageExistUtils never
 * finds it). Umeng's device token is registered with the cloud under the channel "umeng", as the
 * makers' managers do with theirs; a channel is registered once, until it is unregistered.
 */
public final class RegisterChannels {
    private static final String TAG = "Push-RegisterChannels";
    private static boolean umeng;
    private static boolean xg;

    private RegisterChannels() {
    }

    public static synchronized void registerUmeng() {
        umeng = true;
        // The SDK's messages go to the app's message service, which hands them to the push centre.
        PushAgent.getInstance(MicroContext.getApplication()).setPushIntentServiceClass(TuyaNotifyService.class);
        PushAgent.getInstance(MicroContext.getApplication()).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                L.i(TAG, "umeng register success");
                IThingPersonalCenterPlugin plugin = PluginManager.service(IThingPersonalCenterPlugin.class);
                if (plugin != null) {
                    plugin.getPushInstance().registerDevice(deviceToken, "umeng", new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.e(TAG, "register umeng device failed " + code + " " + error);
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "register umeng device success");
                        }
                    });
                }
            }

            @Override
            public void onFailure(String code, String error) {
                L.e(TAG, "umeng register failed " + code + " " + error);
                unregisterUmeng();
            }
        });
    }

    public static synchronized void registerXg() {
        L.i(TAG, "xg push is not in the app");
        xg = true;
    }

    public static synchronized void unregisterUmeng() {
        if (!umeng) {
            return;
        }
        umeng = false;
        PushAgent.getInstance(MicroContext.getApplication()).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                L.i(TAG, "umeng disabled");
            }

            @Override
            public void onFailure(String code, String error) {
                L.e(TAG, "umeng disable failed " + code + " " + error);
            }
        });
    }

    public static synchronized void unregisterXg() {
        xg = false;
    }

    public static void registUmeng() {
        registerUmeng();
    }

    public static void registXG() {
        registerXg();
    }

    static synchronized boolean isUmengRegistered() {
        return umeng;
    }

    static synchronized boolean isXgRegistered() {
        return xg;
    }
}
