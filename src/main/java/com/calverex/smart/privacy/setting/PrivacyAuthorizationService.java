/*
 * Tracks privacy-authorization status through the personal-center plugin's message instance. It
 * caches the latest PrivacyAuthorizationBean, records a "pre_authorized" preference, and pushes
 * each fetched status to registered listeners. registerStatusChangeCallback sends false for two
 * authorization types; on success it calls acceptAuthorization on the service found through
 * MicroContext. That call re-runs queryAuthorizationStatus with no callback, which refreshes the
 * cache and the listeners. Every plugin-based method returns quietly when the plugin is missing,
 * so no callback then fires.
 */
package com.calverex.smart.privacy.setting;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.auth.api.IAuthorizationStatusCallback;
import com.calverex.smart.privacy.auth.api.IStatusChangeCallback;
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMessage;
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
     * Copy-on-write, so the loop in notifyAuthStatusChanged walks a snapshot and a listener may
     * add or remove listeners during notification without a ConcurrentModificationException.
     */
    private final List<OnAuthStatusChangeListener> authStatusListeners = new CopyOnWriteArrayList();

    /**
     * Null until a status fetch succeeds, and again after onDestroy.
     */
    private PrivacyAuthorizationBean authorizationBean;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(authorizationBean != null) {
            authorizationBean = null;
        }
        // Drops all listeners on destroy, so a later notification reaches no one until listeners
        // are added again.
        authStatusListeners.clear();
    }

    @Override
    public void refreshAuthorization() {
        IThingPersonalCenterPlugin personalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (personalCenterPlugin == null) {
            // With no plugin the method returns at once; here that just means no refresh happens.
            return;
        }
        IThingMessage thingMessage = personalCenterPlugin.getMessageInstance();
        // Only updates the cache: unlike queryAuthorizationStatus it neither notifies listeners
        // nor sets the preference, and on error it keeps the old cached bean.
        thingMessage.getPrivacyAuthorizationStatus(AuthorizationType.ALL, new IThingDataCallback<PrivacyAuthorizationBean>() {
            @Override
            public void onSuccess(PrivacyAuthorizationBean protocolBean) {
                authorizationBean = protocolBean;
            }
            @Override
            public void onError(String errorCode, String errorMsg) { }
        });
    }

    @Override
    public void queryAuthorizationStatus(IAuthorizationStatusCallback statusCallback) {
        IThingPersonalCenterPlugin personalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (personalCenterPlugin == null) {
            // The callback is never called in this case, so a caller waiting on it gets no answer.
            return;
        }
        IThingMessage thingMessage = personalCenterPlugin.getMessageInstance();
        thingMessage.getPrivacyAuthorizationStatus(AuthorizationType.ALL, new IThingDataCallback<PrivacyAuthorizationBean>() {
            @Override
            public void onSuccess(final PrivacyAuthorizationBean bean) {
                L.i("PrivacyAuthorizationService","checkAuthorizationStatus: need to auth --> " + PrivacyConfig.needAuthorization(bean));
                if(statusCallback != null) {
                    // Reports true, meaning authorized, when PrivacyConfig.needAuthorization(bean)
                    // is false.
                    statusCallback.onResult( !PrivacyConfig.needAuthorization(bean), bean);
                    // Set to true whatever the result, and only when a callback was passed, so
                    // acceptAuthorization's null-callback query never sets it.
                    PreferencesUtil.set("pre_authorized", true);
                }
                // Runs even with a null callback, so listeners and the cache update on every
                // successful query.
                notifyAuthStatusChanged(bean);
            }

            @Override
            public void onError(String code, String error) {
                if(statusCallback != null) {
                    statusCallback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void registerStatusChangeCallback(final IStatusChangeCallback statusChangeCallback) {
        IThingPersonalCenterPlugin personalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (personalCenterPlugin == null) {
            return;
        }
        IThingMessage thingMessage = personalCenterPlugin.getMessageInstance();
        // Both types are sent as false in one update; the map is a raw HashMap filled with boxed
        // Booleans.
        Map<AuthorizationType, Boolean> statusMap = new HashMap();
        statusMap.put(AuthorizationType.DATA_AUTHORIZATION, false);
        statusMap.put(AuthorizationType.MARKETING_PUSH, false);

        thingMessage.updatePrivacyAuthorizationStatus(statusMap, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Runs before the caller's onSuccess; the sync only starts another async query, so
                // the listeners may hear about the new status after onSuccess returns.
                syncAuthStatusToService();
                if(statusChangeCallback != null) {
                    statusChangeCallback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                if(statusChangeCallback != null) {
                    statusChangeCallback.onError(code, error);
                }
            }
        });
    }

    private void syncAuthStatusToService() {
        // The lookup result is cast to AbsPrivacyAuthorizationService and skipped if null; it need
        // not be this instance.
        AbsPrivacyAuthorizationService authorizationService = (AbsPrivacyAuthorizationService) MicroContext.a(AbsPrivacyAuthorizationService.class.getName());
        if (authorizationService != null) {
            authorizationService.acceptAuthorization();
        }
    }

    private void notifyAuthStatusChanged(PrivacyAuthorizationBean bean) {
        // The cache is set before the loop, so a listener that calls getAuthorizationBean sees the
        // new bean.
        authorizationBean = bean;
        for (OnAuthStatusChangeListener listener : authStatusListeners) {
            listener.onAuthStatusChange(bean);
        }
    }

    @Override
    public PrivacyAuthorizationBean getAuthorizationBean() {
        return authorizationBean;
    }

    @Override
    public boolean isAuthorizationEnabled() {
        // Reads false when the preference was never written, that is, before any query with a
        // callback succeeded.
        return PreferencesUtil.getBoolean("pre_authorized",false);
    }

    @Override
    public boolean isAuthorizationNeeded() {
        return PrivacyConfig.isAuthorizationNeeded();
    }

    @Override
    public void addAuthStatusChangeListener(OnAuthStatusChangeListener listener) {
        L.i("PrivacyAuthorizationService", "registerAuthStatusChangeObserver.");
        // The equals check means the same listener is kept at most once, however many times it is
        // added.
        if(!authStatusListeners.contains(listener)) {
            authStatusListeners.add(listener);
        }
    }

    @Override
    public void acceptAuthorization() {
        // A null callback means only the cache and the listeners are refreshed.
        queryAuthorizationStatus(null);
    }

    @Override
    public void removeAuthStatusChangeListener(OnAuthStatusChangeListener listener) {
        L.i("PrivacyAuthorizationService", "unregisterAuthStatusChangeObserver.");
        // Removing a listener that was never added does nothing.
        if(authStatusListeners.contains(listener)) {
            authStatusListeners.remove(listener);
        }
    }
}
