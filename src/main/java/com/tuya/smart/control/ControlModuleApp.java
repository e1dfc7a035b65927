/*
 * Routes module actions to linkage screens: route looks up the action in a static table and starts
 * the mapped activity with the given arguments.
 */
package com.tuya.smart.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevMultiLink2Activity;
import com.tuya.smart.control.activity.DevSyncControlActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

/**
 * 快速联动入口
 */
public class ControlModuleApp extends ModuleApp {

    public static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();

    static {
        ROUTES.put("devLink", DevLinkActivity.class);
        ROUTES.put("devMultiLink", DevMultiLink2Activity.class);
        ROUTES.put("devSyncControl", DevSyncControlActivity.class);
    }

    @Override
    public void route(Context context, String action, Bundle args, int requestCode) {
        // An unknown action or a null context does nothing, with no error.
        Class<? extends Activity> aClass = ROUTES.get(action);
        if (aClass != null && context != null) {
            Intent intent = new Intent(context, aClass);
            intent.putExtras(args);
            // A non-Activity context, such as the Application, must start activities with
            // FLAG_ACTIVITY_NEW_TASK.
            boolean result = context instanceof Activity;
            if (!result) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only when the caller is an Activity and requestCode is
            // positive; requestCode 0 falls back to startActivity.
            if (result && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }
}
