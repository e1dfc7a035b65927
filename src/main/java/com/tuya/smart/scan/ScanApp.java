/*
 * Routes module URLs to activities: a static table maps each route key to an activity class, and
 * route() starts the matching activity with the request extras, ignoring unknown keys.
 */
package com.tuya.smart.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.scan.activity.ScanForCameraPermissionActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class ScanApp extends ModuleApp{

    public static final Map<String, Class<? extends Activity>> routeMap = new HashMap<>();

    static {
        routeMap.put("scan", ScanForCameraPermissionActivity.class);
    }


    @Override
    public void route(Context context, String url, Bundle requestData, int requestCode) {
        Class<? extends Activity> activityClass = routeMap.get(url);
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(requestData);
            boolean isFromActivity = context instanceof Activity;
            // A non-activity context has no task for the new activity to join, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            if (!isFromActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only for a positive request code from an activity context;
            // otherwise the start is plain and no result comes back.
            if (requestCode > 0 && isFromActivity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
