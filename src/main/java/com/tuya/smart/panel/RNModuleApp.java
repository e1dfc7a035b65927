/*
 * Maps the route name "panel_rn" to a React Native panel activity and starts it from the given
 * context. The tablet-style activity is used on large screens and the standard one otherwise. Any
 * other name is ignored.
 */
package com.tuya.smart.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.tuya.smart.panel.react_native.ui.TYRCTSmartPanelHDActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.AnimRes;
import com.calverex.stencil.utils.PadUtil;

public class RNModuleApp extends ModuleApp {

    /**
     * Filled once in the static block at class initialisation, so the screen-size choice is fixed
     * for the life of the process.
     */
    public static final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    static {
        if (PadUtil.isLargeScreen()) {
            routes.put("panel_rn", TYRCTSmartPanelHDActivity.class);
        } else {
            routes.put("panel_rn", ThingRCTSmartPanelActivity.class);
        }
    }

    @Override
    public void route(Context context, String name, Bundle extra, int requestCode) {
        Class<? extends Activity> activity = routes.get(name);
        if (activity != null) {
            Intent intent = new Intent(context, activity);
            intent.putExtras(extra);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only from an Activity with a positive request code. For
            // example, requestCode 0 or -1 falls through to a plain startActivity.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            if (context instanceof Activity) {
                // On large screens, an Activity context also gets a bottom-to-top slide transition
                // after the launch.
                if (PadUtil.isLargeScreen()) {
                    ((Activity)context).overridePendingTransition(AnimRes.slide_bottom_to_top, AnimRes.slide_none_medium_time);
                }
            }
        }
    }
}
