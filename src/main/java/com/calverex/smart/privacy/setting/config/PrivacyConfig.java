package com.calverex.smart.privacy.setting.config;

import android.text.TextUtils;

import com.calverex.smart.R;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IPlugLoginApi;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public final class PrivacyConfig {
    private PrivacyConfig() {
    }

    /**
     * 根据Tag查找对应的MenuBean
     * @param tag MenuTag
     * @param list settingLists
     * @return MenuBean
     */
    public static MenuBean findMenuByTag(String tag, List<MenuBean> list) {
        // Returns null for a null or empty list or when no tag matches. The tag itself must not be
        // null.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MenuBean bean = list.get(i);
                //判断MenuTag是否一致
                if (tag.equals(bean.getTag())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前用户上下文familyId
     * @return familyId
     */
    private static Long getFamilyId() {
        // Returns null when the family service is not registered, which callers treat as having no
        // current home.
        AbsFamilyService service = ((AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName()));
        if (service != null) {
            return service.getCurrentHomeId();
        } else {
            return null;
        }
    }

    /**
     * 读取缓存的隐私协议地址，优先普通缓存，其次安全缓存
     */
    public static String getPrivacyUrl() {
        String result = PreferencesUtil.getString("common_config_privacy");
        // An empty value counts as missing, so the secure store is consulted next; the result is
        // never null.
        if (TextUtils.isEmpty(result)) {
            result = ThingSecurityPreferenceGlobalUtil.getString("common_config_privacy");
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * 读取缓存的服务协议地址，优先普通缓存，其次安全缓存
     */
    public static String getServiceAgreementUrl() {
        String result = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(result)) {
            result = ThingSecurityPreferenceGlobalUtil.getString("common_config_serviceagreement");
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * 判断用户是否是当前家庭的管理员
     * @return isAdmin
     */
    public static boolean isCurrentHomeAdmin() {
        Long familyId = getFamilyId();
        // A missing family service or a missing home both mean not admin.
        if (familyId == null) {
            return false;
        }

        HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
        return homeBean != null && homeBean.isAdmin();
    }

    /**
     * 隐私协议是否启用
     */
    public static boolean isPrivacySettingsEnabled() {
        // The pack config flag disables the feature. The boolean resource is its default, so the
        // result is the negation of whichever value applies.
        return !PackConfig.getBoolean("is_privacy_settings_disable",
                ThingSdk.getApplication().getResources().getBoolean(R.bool.a));
    }

    /**
     * Whether the user is signed in through the login plug-in (its experience account, not one of
     * their own): the privacy policy page then offers no export or withdraw rows of an account, and
     * its withdraw opens the sign-in page.
     */
    public static boolean isCustomConfig() {
        return isLoginPlugEnabled();
    }

    /**
     * 登录插件存在时返回其状态，否则返回false
     */
    public static boolean isLoginPlugEnabled() {
        // The login plug service is optional; when it is absent the user is reported as not logged
        // in.
        IPlugLoginApi iPlugLoginApi = (AbsLoginPlugService) MicroContext
                .getServiceManager()
                .findServiceByInterface(AbsLoginPlugService.class.getName());
        if (iPlugLoginApi != null) {
            return iPlugLoginApi.isLoggedIn();
        } else {
            return false;
        }
    }

    /**
     * The data authorization switch is not offered where a login plug-in signs the user in or the
     * privacy settings are off (as its cell shows it).
     */
    public static boolean hideDataAuthorization() {
        return isLoginPlugEnabled() || !isPrivacySettingsEnabled();
    }

    /**
     * Whether the queried authorization still needs the user's consent (the auth module's rule).
     */
    public static boolean needAuthorization(PrivacyAuthorizationBean bean) {
        return com.calverex.smart.privacy.auth.model.PrivacyConfig.needsAuthorization(bean);
    }

    /**
     * Authorization is asked for where the privacy settings are enabled.
     */
    public static boolean isAuthorizationNeeded() {
        return isPrivacySettingsEnabled();
    }
}
