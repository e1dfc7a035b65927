/*
 * Routes the action "panel_h5" to the web panel screen, picking the tablet or phone activity once,
 * when the class loads. route looks up the action, copies params into the launch intent and starts
 * the screen. When the caller is an Activity, it may also request a result and, on tablets, apply
 * a slide-up animation.
 */
package com.tuya.smart.panel_webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel_webview.activity.SmartDeviceActivity;
import com.tuya.smart.panel_webview.activity.SmartDeviceHDActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.AnimRes2;
import com.calverex.stencil.utils.PadUtil;

public class PanelWebModuleApp extends ModuleApp {

    public static final Map<String, Class<? extends Activity>> routeMap;

    static {
        routeMap = new HashMap<>();
        // The device type is checked only once, in this static block, so the mapped class cannot
        // change later in the process.
        if (PadUtil.isPad()) {
            routeMap.put("panel_h5", SmartDeviceHDActivity.class);
        } else {
            routeMap.put("panel_h5", SmartDeviceActivity.class);
        }
    }

    @Override
    public void route(Context context, String action, Bundle params, int requestCode) {
        // An unknown action maps to null, and the call then does nothing.
        Class<? extends Activity> destination = routeMap.get(action);
        if (destination != null) {
            Intent intent = new Intent(context, destination);
            intent.putExtras(params);

            boolean isActivity = context instanceof Activity;
            // A context that is not an Activity has no task to join, so the launch needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A requestCode of 0 or less falls back to a plain start, so no result is delivered
            // back.
            if (isActivity && requestCode > 0) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            }else {
                context.startActivity(intent);
            }

            // The transition override follows the start call, so the animation applies to this
            // launch.
            if (isActivity && PadUtil.isPad()) {
                ((Activity)context).overridePendingTransition(AnimRes2.slide_bottom_to_top, AnimRes2.slide_none_medium_time);
            }
        }
    }
}
