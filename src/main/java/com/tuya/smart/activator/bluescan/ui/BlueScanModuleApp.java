/*
 * Answers the route "blueScan" by opening BlueScanDeviceActivity with the caller's bundle as
 * extras; other paths and a null context do nothing.
 */
package com.tuya.smart.activator.bluescan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.bluescan.ui.activity.BlueScanDeviceActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class BlueScanModuleApp extends ModuleApp {

    public final void launchIntent(Context context, Intent intent) {
        // From an Activity, an existing instance is reused or brought forward by clearing the
        // screens above it. Any other context needs NEW_TASK to start an activity, and setFlags
        // here replaces all other flags.
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, null);
        }
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int resultCode) {
        if (context == null) return;
        if (TextUtils.equals("blueScan", path)) {
            Intent intent = new Intent(context, BlueScanDeviceActivity.class);
            intent.putExtras(bundle);
            launchIntent(context, intent);
        }

    }
}
