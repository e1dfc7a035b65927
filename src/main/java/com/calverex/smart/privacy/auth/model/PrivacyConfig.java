/*
 * Stores the data and marketing-push authorization flags in preferences as the ints 1 and 0. It
 * also judges from a server bean whether the user still has to authorize.
 */
package com.calverex.smart.privacy.auth.model;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.Map;

public final class PrivacyConfig {


    private PrivacyConfig() {
    }

    public static boolean needsAuthorization(PrivacyAuthorizationBean bean) {
        // Authorization is still needed if the bean is flagged as holding default values or has
        // any false entry. An empty map without that flag means none is needed.
        if (bean.isHasDefaultValue())return true;
        for (Map.Entry<AuthorizationType, Boolean> map : bean.getStatusMap().entrySet()) {
            if (!map.getValue()) {
                return true;
            }
        }
        return false;
    }

    public static void setDataAuthorized(boolean authorized) {
        PreferencesUtil.set(CONFIG_DATA_AUTHORIZATION, authorized ? 1 : 0);
    }

    public static void setMarketingPushEnabled(boolean enabled) {
        PreferencesUtil.set(CONFIG_MARKETING_PUSH, enabled ? 1 : 0);
    }

    public static boolean isDataAuthorized() {
        // -1 marks a flag that was never stored, which reads as false, as does 0. Only 1 reads as
        // true.
        int isDataAuthorization = PreferencesUtil.getInt(CONFIG_DATA_AUTHORIZATION, -1);
        return isDataAuthorization == 1;
    }

    public static boolean isMarketingPushEnabled() {
        int isMarketingPush = PreferencesUtil.getInt(CONFIG_MARKETING_PUSH, -1);
        return isMarketingPush == 1;
    }

    private static final String CONFIG_DATA_AUTHORIZATION = "dataAuthorization";
    private static final String CONFIG_MARKETING_PUSH = "marketingPush";
}
