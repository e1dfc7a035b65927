/*
 * Registers the device with vivo push and falls back to other push channels when that fails.
 * initPush checks the manifest, initializes the client, turns push on, then fetches the
 * registration id and binds it as the alias. A successful bind stores the alias in preferences and
 * registers it under "vivo" with the personal center plugin's push instance. A turn-on failure, a
 * VivoPushException or a server registration error each call downgradeToOtherChannels, while regId
 * or alias failures only log or report stats. unregister unbinds the stored alias, clears it on
 * success and unregisters the fallback channels.
 */
package com.calverex.smart.push.vivo;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.push.api.CheckPackageExistUtils;
import com.calverex.smart.push.api.RegisterChannels;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.track.PushTrackStatHelper;
import com.calverex.smart.sdk.api.IResultCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.HashMap;
import java.util.Map;

public class VivoManager {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still produce
     * one instance.
     */
    private static VivoManager instance = null;
    private static final String TAG = "Push-VivoManager";
    /**
     * Preferences key for the alias bound at vivo; saveAlias writes it and getAlias reads it back
     * for unbinding.
     */
    private static final String SERVICE_PUSH_VIVO_ALIAS_CONFIG = "push_vivo_alias_id";

    public static synchronized VivoManager getInstance() {
        if (instance == null) {
            instance = new VivoManager();
        }
        return instance;
    }

    /**
     * Returns before registration completes; the outcome arrives through the nested listeners, so
     * callers cannot tell from this call whether push is active.
     */
    public void initPush(final Context context) {
        try {
            // If this or any later call throws VivoPushException, the catch logs it and registers
            // the fallback channels instead.
            PushClient.getInstance(context).checkManifest();
            L.i(TAG, "checkManifest ok");
            // Marks the privacy statement as agreed before initialize, which receives this config.
            PushConfig pushConfig = new PushConfig.Builder().agreePrivacyStatement(true).build();
            PushClient.getInstance(context).initialize(pushConfig);
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 is the only success value; any other state is logged, reported as
                    // ERROR_CODE_110025 with the state, and triggers the fallback channels.
                    if (state != 0) {
                        L.e(TAG, "open vivo push error [" + state + "]");
                        Map<String, String> objectMap = new HashMap<>(4);
                        objectMap.put("state", String.valueOf(state));
                        PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110025, objectMap);
                        downgradeToOtherChannels();
                    } else {
                        L.i(TAG, "open vivo push success " + state);
                        // The regId is requested only after turnOnPush reports 0; if the query
                        // fails it is just logged, so no alias is bound and no fallback runs.
                        PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                            @Override
                            public void onSuccess(String regId) {
                                L.i(TAG, "regid : " + regId);
                                // The vivo registration id itself becomes the alias, so the stored
                                // alias and the id sent to the server are the same value.
                                bindAlias2(context, regId);
                            }

                            @Override
                            public void onFail(Integer errCode) {
                                L.e(TAG, "can not get regId, errorCode: " + errCode);
                            }
                        });
                    }
                }
            });
        } catch (VivoPushException e) {
            L.e(TAG, e.getMessage());
            downgradeToOtherChannels();
        }
    }


    /**
     * Runs saveAlias before registerDevice2, so the alias is stored for a later unregister even if
     * server registration then fails. A non-zero state is reported as ERROR_CODE_110026 but does
     * not fall back to other channels.
     */
    public void bindAlias2(Context context, final String alias) {
        PushClient.getInstance(context).bindAlias(alias, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    L.i(TAG, "set alias error [" + state + "]");
                    Map<String, String> objectMap = new HashMap<>(4);
                    objectMap.put("state", String.valueOf(state));
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110026, objectMap);
                } else {
                    saveAlias(alias);
                    registerDevice2(alias);
                    L.i(TAG, "set alias success");
                }
            }
        });
    }

    private void saveAlias(String alias) {
        PreferencesUtil.set(SERVICE_PUSH_VIVO_ALIAS_CONFIG, alias);
    }

    /**
     * Unbinds whatever alias is stored in preferences and writes "" back only when the unbind
     * reports state 0. Fallback channels are unregistered right after unBindAlias returns, not
     * from its listener, and any exception from that step is printed and swallowed.
     */
    public void unregister(Context context) {
        PushClient.getInstance(context).unBindAlias(getAlias(), new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    L.i(TAG, "unRegister error [" + state + "]");
                } else {
                    L.i(TAG, "unRegister success");
                    saveAlias("");
                }
            }
        });
        try {
            unregisterOtherChannels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAlias() {
        return PreferencesUtil.getString(SERVICE_PUSH_VIVO_ALIAS_CONFIG);
    }

    private void registerDevice2(String alias) {
        // When the plugin service is not found, nothing is registered and no fallback runs.
        IThingPersonalCenterPlugin iThingPersonalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (iThingPersonalCenterPlugin != null) {
            iThingPersonalCenterPlugin.getPushInstance().registerDevice(alias, "vivo", new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    L.e(TAG, "register device failed" + errorCode + "   " + errorMsg);
                    L.e(TAG, "registerDevice error, use other channel");
                    // A server-side registration failure sends the device to umeng and xg even
                    // though vivo push itself is on.
                    downgradeToOtherChannels();
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "register device success");
                    // Tracks the registration only after the server accepts the alias.
                    PushTrackStatHelper.trackRegister(alias, "vivo");
                }
            });
        }
    }

    // Falls back to the umeng and xg channels when their packages are present
    final void downgradeToOtherChannels() {
        // Each channel is checked on its own, so both umeng and xg can be registered in one call;
        // a skip flag overrides a present package.
        boolean existUmeng = CheckPackageExistUtils.existUmeng();
        boolean existXg = CheckPackageExistUtils.existXg();
        if (!CheckPackageExistUtils.skipUmeng() && existUmeng) {
            L.i(TAG, "------------Downgrade select umeng ---------");
            RegisterChannels.registerUmeng();
        }
        if (!CheckPackageExistUtils.skipXg() && existXg) {
            L.i(TAG, "------------Downgrade select xg ---------");
            RegisterChannels.registerXg();
        }
    }

    /**
     * Uses the same skip and package checks as downgradeToOtherChannels, so only channels that
     * path could register are unregistered.
     */
    private void unregisterOtherChannels() {
        boolean existUmeng = CheckPackageExistUtils.existUmeng();
        boolean existXg = CheckPackageExistUtils.existXg();
        if (!CheckPackageExistUtils.skipUmeng() && existUmeng) {
            L.i(TAG, "------------Downgrade select unRegistUmeng ---------");
            RegisterChannels.unregisterUmeng();
        }
        if (!CheckPackageExistUtils.skipXg() && existXg) {
            L.i(TAG, "------------Downgrade select unRegistXG ---------");
            RegisterChannels.unregisterXg();
        }
    }

}
