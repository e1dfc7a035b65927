/*
 * Opens privacy pages by target name and, on login, refreshes the stored privacy-related URLs.
 * route looks the target up in a static table built at class load and starts the matching
 * activity. invokeEvent reacts only to the global user event with a login flag: it queries privacy
 * info from the server and passes a non-null result to savePrivacyUrls.
 */
package com.calverex.smart.privacy.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.bean.PrivacyBean;
import com.calverex.smart.privacy.setting.ui.InformationExportActivity;
import com.calverex.smart.privacy.setting.ui.InformationExportConfirmActivity;
import com.calverex.smart.privacy.setting.ui.InformationExportResultActivity;
import com.calverex.smart.privacy.setting.ui.ParentAuthorizeManageActivity;
import com.calverex.smart.privacy.setting.ui.PersonalPrivacySettingActivity;
import com.calverex.smart.privacy.setting.ui.PrivacyAdvanceAuthActivity;
import com.calverex.smart.privacy.setting.ui.PrivacyPolicySettingActivity;
import com.calverex.smart.privacy.setting.ui.WithdrawConsentActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter
public class PrivacySettingApp extends ModuleApp {
    /**
     * Target names accepted by route. A name not listed here makes route do nothing.
     */
    private static final Map<String, Class> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("pre_authorization", PrivacyAdvanceAuthActivity.class);
        activityRoutes.put("privacy_setting", PersonalPrivacySettingActivity.class);
        activityRoutes.put("privacy_policy_setting", PrivacyPolicySettingActivity.class);
        activityRoutes.put("withdraw_consent", WithdrawConsentActivity.class);
        activityRoutes.put("information_export", InformationExportActivity.class);
        activityRoutes.put("informationPage", InformationExportConfirmActivity.class);
        activityRoutes.put("information_export_result", InformationExportResultActivity.class);
        activityRoutes.put("parent_authorize", ParentAuthorizeManageActivity.class);
    }

    /**
     * Privacy and service URLs go to both preference stores, while the third-party SDK and
     * children's privacy URLs go only to the security store. An empty or null URL is skipped, so
     * the value stored earlier under that key stays.
     */
    private void savePrivacyUrls(PrivacyBean bean) {
        String privacyUrl = bean.getPrivacyUrl();
        String serviceUrl = bean.getServiceUrl();
        String thirdSdkUrl = bean.getThirdSdkUrl();
        String childPrivacyUrl = bean.getChildPrivacyUrl();

        if (!TextUtils.isEmpty(privacyUrl)) {
            PreferencesUtil.set("common_config_privacy", privacyUrl);
            ThingSecurityPreferenceGlobalUtil.set("common_config_privacy", privacyUrl);
        }
        if (!TextUtils.isEmpty(serviceUrl)) {
            PreferencesUtil.set("common_config_serviceagreement", serviceUrl);
            ThingSecurityPreferenceGlobalUtil.set("common_config_serviceagreement", serviceUrl);
        }
        if (!TextUtils.isEmpty(thirdSdkUrl)) {
            ThingSecurityPreferenceGlobalUtil.set("common_config_third_sdk", thirdSdkUrl);
        }
        if (!TextUtils.isEmpty(childPrivacyUrl)) {
            ThingSecurityPreferenceGlobalUtil.set("common_config_children_privacy", childPrivacyUrl);
        }
    }

    @Override
    public void invokeEvent(String action, Bundle data) {
        super.invokeEvent(action, data);
        // Every other action stops here, after the base class has handled it.
        if (!TextUtils
                .equals("global_user_event", action)) {
            return;
        }
        // A logout, where login is false, does nothing; only a login triggers the refresh.
        if (data.getBoolean("login")) {
            PersonalCore.newPersonalPrivacyCore().queryPrivacyInfo(new Business.ResultListener<PrivacyBean>() {
                // onFailure does nothing, so a failed query leaves the stored URLs unchanged.
                @Override
                public void onFailure(BusinessResponse businessResponse, PrivacyBean privacyBean, String s) {
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, PrivacyBean privacyBean, String s) {
                    if (privacyBean != null) {
                        savePrivacyUrls(privacyBean);
                    }
                }
            });
        }
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int i) {
        // 在这里处理路由跳转逻辑
        Class targetClass = activityRoutes.get(target);
        if (targetClass != null) {
            Intent intent = new Intent(context, targetClass);
            intent.putExtras(bundle);
            // A positive request code with an Activity context starts the page for a result. A
            // code of 0 or less, or a non-Activity context, uses a plain start.
            if (i > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, i);
            } else {
                if (!(context instanceof Activity)) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }
}
