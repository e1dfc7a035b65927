/*
 * Keeps the app's privacy authorization flags in step with the server and tells observers when
 * they change. checkAuthorizationStatus fetches every authorization type, while closeDataAuth and
 * updatePrivacyAuthorizationStatus2 send changes through updateAuthStatus. Each call reaches the
 * server through the personal-center plugin's message instance. A successful answer flows into
 * applyAuthStatusToConfig, which writes the data and marketing flags to PrivacyConfig and then
 * hands the stored state to every registered listener. The pre-authorized flag lives in
 * preferences and is set by a successful check.
 */
package com.calverex.smart.privacy.auth.model;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.auth.api.IAuthorizationStatusCallback;
import com.calverex.smart.privacy.auth.api.IStatusChangeCallback;
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@ThingService
public class PrivacyAuthorizationService extends AbsPrivacyAuthorizationService {
    /**
     * Copy-on-write list: notification iterates over a snapshot, so a listener that registers or
     * unregisters during a callback doesn't disturb the loop.
     */
    private final List<OnAuthStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private PrivacyAuthorizationBean authorizationBean;

    private void notifyAuthStatusChange(PrivacyAuthorizationBean bean) {
        if (bean == null) return;
        L.i(TAG, "notifyAuthStatusChange.");
        applyAuthStatusToConfig(bean.getStatusMap());
    }

    private void applyAuthStatusToConfig(Map<AuthorizationType, Boolean> statusMap) {
        if (statusMap == null) return;

        // Only DATA_AUTHORIZATION and MARKETING_PUSH are stored. Any other type in the map is
        // ignored here.
        for (Map.Entry<AuthorizationType, Boolean> map : statusMap.entrySet()) {
            if (map == null) continue;

            if (AuthorizationType.DATA_AUTHORIZATION == map.getKey()) {
                PrivacyConfig.setDataAuthorized(map.getValue());
            } else if(AuthorizationType.MARKETING_PUSH == map.getKey()){
                PrivacyConfig.setMarketingPushEnabled(map.getValue());
            }
        }
        // Each listener gets its own bean holding both flags as read back from PrivacyConfig, not
        // the incoming map. If only MARKETING_PUSH=true arrives while data authorization is stored
        // as 0, listeners receive DATA_AUTHORIZATION=false and MARKETING_PUSH=true.
        for (OnAuthStatusChangeListener listener : listeners) {
            PrivacyAuthorizationBean bean = new PrivacyAuthorizationBean();
            Map<AuthorizationType, Boolean> statusMaps = new HashMap<>();
            statusMaps.put(AuthorizationType.DATA_AUTHORIZATION, PrivacyConfig.isDataAuthorized());
            statusMaps.put(AuthorizationType.MARKETING_PUSH, PrivacyConfig.isMarketingPushEnabled());
            bean.setStatusMap(statusMaps);
            listener.onAuthStatusChange(bean);
        }
    }


    private void updateAuthStatus(Map<AuthorizationType, Boolean> statusMap, final IStatusChangeCallback statusCallback) {
        // A null or empty map, or a missing plugin below, returns without invoking the callback at
        // all.
        if (statusMap == null || statusMap.isEmpty()) return;
        L.i(TAG, "updatePrivacyAuthorizationStatus.");

        IThingPersonalCenterPlugin plugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (plugin == null){
            return;
        }

        // Local flags change only after the server accepts the update. On error nothing is stored
        // and the caller only receives the code and message.
        plugin.getMessageInstance().updatePrivacyAuthorizationStatus(statusMap, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (statusCallback != null) {
                    statusCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                PrivacyAuthorizationBean bean = new PrivacyAuthorizationBean();
                bean.setStatusMap(statusMap);
                notifyAuthStatusChange(bean);
                if (statusCallback != null) {
                    statusCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void checkAuthorizationStatus(final IAuthorizationStatusCallback authCallback) {
        L.i(TAG, "checkAuthorizationStatus.");
        IThingPersonalCenterPlugin plugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (plugin == null){
            return;
        }
        plugin.getMessageInstance().getPrivacyAuthorizationStatus(AuthorizationType.ALL, new IThingDataCallback<PrivacyAuthorizationBean>() {
            @Override
            public void onSuccess(PrivacyAuthorizationBean bean) {
                L.i(TAG, "checkAuthorizationStatus: need to auth --> " + PrivacyConfig.needsAuthorization(bean));
                // Any successful fetch marks the user as pre-authorized, whether or not
                // authorization is still needed.
                PreferencesUtil.set(PRE_AUTHORIZED, true);
                notifyAuthStatusChange(bean);
                if (authCallback != null) {
                    // Reports authorized as the inverse of needsAuthorization, so a bean with
                    // default values or any false entry reports false.
                    authCallback.onAuthorizationChecked(!PrivacyConfig.needsAuthorization(bean), bean);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (authCallback != null) {
                    authCallback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void closeDataAuth(IStatusChangeCallback callback) {
        L.i(TAG, "closeDataAuth.");
        // Withdrawing data authorization also turns marketing push off, and both changes go to the
        // server in one update.
        Map<AuthorizationType, Boolean> statusMap = new HashMap<>();
        statusMap.put(AuthorizationType.DATA_AUTHORIZATION, false);
        statusMap.put(AuthorizationType.MARKETING_PUSH, false);
        updateAuthStatus(statusMap, callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (authorizationBean != null) {
            authorizationBean = null;
        }
        listeners.clear();
    }

    @Override
    public boolean isPreAuthorized() {
        // False until checkAuthorizationStatus has succeeded once.
        return PreferencesUtil.getBoolean(PRE_AUTHORIZED, false);
    }

    @Override
    public boolean isDataAuthorized() {
        return PrivacyConfig.isDataAuthorized();
    }

    @Override
    public boolean isMarketingPushEnabled() {
        return PrivacyConfig.isMarketingPushEnabled();
    }

    @Override
    public void registerAuthStatusChangeObserver(OnAuthStatusChangeListener listener) {
        L.i(TAG, "registerAuthStatusChangeObserver.");
        // The contains check keeps one entry per listener, so a listener registered twice is
        // notified only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterAuthStatusChangeObserver(OnAuthStatusChangeListener listener) {
        L.i(TAG, "unregisterAuthStatusChangeObserver.");
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void updatePrivacyAuthorizationStatus2(Map<AuthorizationType, Boolean> map, IStatusChangeCallback callback) {
        updateAuthStatus(map, callback);
    }

    private static final String TAG = "PrivacyAuthorizationService";
    private static final String PRE_AUTHORIZED = "pre_authorized";
}
