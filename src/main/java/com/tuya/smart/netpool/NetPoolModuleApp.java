/*
 * Maps the key DeviceNetInfo to DeviceNetInfoActivity and launches that activity with the caller's
 * bundle as extras.
 */
package com.tuya.smart.netpool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class NetPoolModuleApp extends ModuleApp {
    public static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("DeviceNetInfo", DeviceNetInfoActivity.class);
    }

    @Override
    public void route(Context context, String key, Bundle bundle, int requestCode) {
        // An unknown key has no class and is ignored; a non-Activity context needs the
        // new-task flag.
        Class<? extends Activity> clazz = activityRoutes.get(key);
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        // Extras are attached before the branch, so both launch paths carry the same bundle.
        intent.putExtras(bundle);
        // Any Activity context uses startActivityForResult with the request code unchanged; a
        // negative code acts like a plain start, while zero or more returns a result to the
        // caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
