/*
 * Routes gesture-password URIs to one of two screens and picks how to start it. The guide URI
 * opens the guide screen, and every other URI opens the password screen carrying the caller's
 * mode_type. Only the reset and check URIs start the screen for a result.
 */
package com.tuya.smart.personal_gesture_password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.personal_gesture_password.activity.GesturePasswordActivity;
import com.calverex.smart.personal_gesture_password.activity.GesturePasswordGuideActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class GestureApp extends ModuleApp {
    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if ("gesture_guide".equals(uri)) {
            intent.setClass(context, GesturePasswordGuideActivity.class);
        } else {
            intent.setClass(context, GesturePasswordActivity.class);
            // Non-guide URIs read mode_type from the bundle, so callers must pass one.
            intent.putExtra("mode_type", bundle.getString("mode_type"));
        }
        // Both result branches cast context to Activity, so the reset and check routes must be
        // called with an Activity.
        if ("reset_gesture".equals(uri)) {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        } else if ("creat_gesture".equals(uri)) {
            context.startActivity(intent);
        } else if ("check_set_gesture".equals(uri)) {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 2, false);
        } else {
            context.startActivity(intent);
        }
    }
}
