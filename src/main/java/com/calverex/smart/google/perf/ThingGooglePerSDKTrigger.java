/*
 * Switches Firebase Performance collection on or off from the user's data authorization consent,
 * taken either from the stored preference or from live updates sent by the privacy service. Every
 * path ends in setPerformanceEnabled, so the last consent applied wins.
 */
package com.calverex.smart.google.perf;

import com.google.firebase.perf.FirebasePerformance;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.Map;

public class ThingGooglePerSDKTrigger {
    private static void applyDataAuthorization(PrivacyAuthorizationBean privacyAuthorizationBean) {
        // Acts only when the status map exists and has a DATA_AUTHORIZATION entry; otherwise the
        // current collection setting is left unchanged.
        Map<AuthorizationType, Boolean> statusMap = privacyAuthorizationBean.getStatusMap();
        if (statusMap == null) {
            return;
        }
        AuthorizationType authorizationType = AuthorizationType.DATA_AUTHORIZATION;
        if (statusMap.containsKey(authorizationType)) {
            setPerformanceEnabled(privacyAuthorizationBean.getStatusMap().get(authorizationType).booleanValue());
        }
    }

    public static void applyStoredDataAuthorization() {
        // Only a stored 1 enables collection; a missing key yields the default -1 and, like 0,
        // disables it.
        setPerformanceEnabled(PreferencesUtil.getInt("dataAuthorization", -1) == 1);
    }

    public static void listenPrivacyAuthorization() {
        // If no privacy service is registered, nothing listens and collection keeps the setting it
        // already has.
        AbsPrivacyAuthorizationService absPrivacyAuthorizationService = (AbsPrivacyAuthorizationService) MicroContext.getService(AbsPrivacyAuthorizationService.class.getName());
        if (absPrivacyAuthorizationService != null) {
            absPrivacyAuthorizationService.registerAuthStatusChangeObserver(new OnAuthStatusChangeListener() {
                @Override
                public void onAuthorizationStatusChanged(PrivacyAuthorizationBean privacyAuthorizationBean) {
                    applyDataAuthorization(privacyAuthorizationBean);
                }
            });
        }
    }

    public static void setPerformanceEnabled(boolean enabled) {
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enabled);
    }
}
