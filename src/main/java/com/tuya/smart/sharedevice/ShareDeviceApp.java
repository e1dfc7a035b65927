/*
 * Routes share-related path strings to activities. The static routeActivities map pairs each
 * supported path with an activity class, and route builds an intent for the matching class that
 * carries the caller's extras. Two paths start through ActivityUtils. Every other path uses
 * startActivityForResult only when requestCode is positive and the context is an Activity, and
 * otherwise uses a plain startActivity.
 */
package com.tuya.smart.sharedevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.sharedevice.ui.DevShareEditActivity;
import com.calverex.smart.sharedevice.ui.DeviceAppLinkDispatchActivity;
import com.tuya.smart.sharedevice.ui.GroupShareEditActivity;
import com.tuya.smart.sharedevice.ui.NotSupportShareHelpActivity;
import com.calverex.smart.sharedevice.ui.SharedActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class ShareDeviceApp extends ModuleApp {
    public static Map<String, Class> routeActivities = new HashMap<>();

    static {
        routeActivities.put("friend", SharedActivity.class);
        routeActivities.put("dev_share_edit", DevShareEditActivity.class);
        routeActivities.put("group_share_edit", GroupShareEditActivity.class);
        routeActivities.put("not_share_support_help", NotSupportShareHelpActivity.class);
        routeActivities.put("share_link", DeviceAppLinkDispatchActivity.class);
    }


    @Override
    public void route(final Context context, String path, Bundle extras, int requestCode) {
        Class shareActivity = routeActivities.get(path);
        Intent intent = new Intent(context, shareActivity);
        intent.putExtras(extras);
        // For these two paths requestCode is ignored, and the context must be an Activity for the
        // cast to succeed.
        if (path.equals("dev_share_edit") || path.equals("share_link")) {
            ActivityUtils.startActivity(
                    (Activity) context,
                    intent,
                    3,
                    false);
        } else {
            // For example, requestCode 0 from an Activity still goes to startActivity, so no
            // result comes back.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
