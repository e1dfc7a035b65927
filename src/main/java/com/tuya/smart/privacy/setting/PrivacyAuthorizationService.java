/*
 * Keeps the latest privacy authorization state, fetched through the plugin service looked up from
 * PluginManager, and fans it out to registered listeners. queryAuthorizationStatus stores the
 * result and notifies every listener; syncAuthorization calls it with no callback. refresh only
 * replaces the cached bean and notifies no one. When the plugin service is unavailable, both
 * fetches return at once and no callback runs. onDestroy drops the cache and all listeners.
 */
package com.tuya.smart.privacy.setting;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.privacy.setting.api.IAuthorizationStatusCallback;
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AuthorizationUtils;

/***
 * 授权管理服务
 */
public class PrivacyAuthorizationService extends AbsPrivacyAuthorizationService {
    private static final String TAG = "PrivacyAuthorizationService";
    /**
     * A copy-on-write list lets listeners register or unregister while updateAuthorizationBean is
     * iterating, without a ConcurrentModificationException; the loop sees the list as it was when
     * iteration began.
     */
    public final List<OnAuthStatusChangeListener> authListeners = new CopyOnWriteArrayList<>();
    public PrivacyAuthorizationBean authorizationBean;

    @Override
    public void syncAuthorization() {
        queryAuthorizationStatus(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.authorizationBean != null) {
            this.authorizationBean = null;
        }

        authListeners.clear();
    }

    @Override
    public void unregisterAuthStatusListener(OnAuthStatusChangeListener listener) {
        L.i(TAG, "unregisterAuthStatusChangeObserver.");
        if (authListeners.contains(listener)) {
            authListeners.remove(listener);
        }
    }

    @Override
    public void registerAuthStatusListener(OnAuthStatusChangeListener listener) {
        L.i(TAG, "registerAuthStatusChangeObserver.");
        // The contains check keeps each listener registered only once, so registering it a second
        // time does not produce duplicate notifications.
        if (!authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    public final void updateAuthorizationBean(PrivacyAuthorizationBean bean) {
        this.authorizationBean = bean;
        // The cache is set before the listeners run, so a listener that calls getAuthorization
        // inside onAuthStatusChanged sees the new bean.
        for (OnAuthStatusChangeListener authlistener : authListeners) {
            authlistener.onAuthStatusChanged(bean);
        }
    }

    @Override
    public void queryAuthorizationStatus(IAuthorizationStatusCallback statusCallback) {
        IThingPersonalCenterPlugin mPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (mPlugin == null) {
            return;
        }

        mPlugin.getMessageInstance().getPrivacyAuthorizationStatus(AuthorizationType.ALL, new ITuyaDataCallback<PrivacyAuthorizationBean>() {
            @Override
            public void onSuccess(PrivacyAuthorizationBean result) {
                L.i(TAG, "checkAuthorizationStatus: need to auth --> " + AuthorizationUtils.needAuth(result));
                if (statusCallback != null) {
                    // The first argument is true when no authorization is needed. The
                    // "pre_authorized" flag is then set to true whatever that answer was, so it
                    // marks that a query with a callback succeeded, not that consent was granted.
                    // With a null callback, as from syncAuthorization, the flag is left unchanged.
                    statusCallback.onResult(!AuthorizationUtils.needAuth(result), result);
                    PreferencesUtil.set("pre_authorized", true);
                }
                //对外分发结果
                PrivacyAuthorizationService.notifyAuthorizationBean(PrivacyAuthorizationService.this, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors reach only the caller's callback; the cache and the listeners keep their
                // previous state.
                if (statusCallback != null) {
                    statusCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void refresh() {
        IThingPersonalCenterPlugin mPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (mPlugin == null) {
            return;
        }

        mPlugin.getMessageInstance().getPrivacyAuthorizationStatus(AuthorizationType.ALL, new ITuyaDataCallback<PrivacyAuthorizationBean>() {
            @Override
            public void onSuccess(PrivacyAuthorizationBean result) {
                // Updates only the cache: listeners are not told, and errors are dropped.
                PrivacyAuthorizationService.setAuthorizationBean(PrivacyAuthorizationService.this, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public PrivacyAuthorizationBean getAuthorization() {
        return this.authorizationBean;
    }


    @Override
    public boolean isAuthorizationEnabled() {
        // Reads the flag written in queryAuthorizationStatus; it stays false until a query with a
        // callback has succeeded.
        return PreferencesUtil.getBoolean("pre_authorized", false);
    }

    /***
     * 授权结果通知
     */
    public static void notifyAuthorizationBean(PrivacyAuthorizationService service, PrivacyAuthorizationBean bean) {
        service.updateAuthorizationBean(bean);
    }

    public static PrivacyAuthorizationBean setAuthorizationBean(PrivacyAuthorizationService service, PrivacyAuthorizationBean bean) {
        service.authorizationBean = bean;
        return bean;
    }
}
