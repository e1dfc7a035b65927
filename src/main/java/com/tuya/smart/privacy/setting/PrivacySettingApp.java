/*
 * Routes the "pre_authorization" and "privacy_setting" uris to their privacy activities and copies
 * the bundle into the launch intent; any other uri is ignored.
 */
package com.tuya.smart.privacy.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.privacy.setting.ui.PersonalPrivacySettingActivity;
import com.tuya.smart.privacy.setting.ui.PrivacyAdvanceAuthActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class PrivacySettingApp extends ModuleApp {

    public static final Map<String, Class> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("pre_authorization", PrivacyAdvanceAuthActivity.class);
        activityRoutes.put("privacy_setting", PersonalPrivacySettingActivity.class);
    }

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        Class clazz = activityRoutes.get(uri);
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);
            // A positive requestCode gets a result only when the context is an Activity; from any
            // other context the request code is dropped and a plain start is used.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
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
