/*
 * Launches an Activity chosen by route name from a static table, passing the bundle as extras.
 * Unknown names launch nothing. The table is built once at class load, and the H5 entry sits in a
 * try block so that a failure there still leaves the RN route registered.
 */
package com.tuya.smart.panel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.tuya.smart.panel_webview.activity.SmartDeviceActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.RouterModule;
import unnamed.TraceHelper;

public class RNModuleApp extends RouterModule {
    /**
     * Maps route name to Activity class; it is filled only in the static block and read only by
     * route.
     */
    private static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("panel_rn", ThingRCTSmartPanelActivity.class);
        try {
            activityRoutes.put("panel_h5", SmartDeviceActivity.class);
        } catch (
                Throwable ignore) {

        }
    }

    @Override
    public void route(Context context, String name, Bundle bundle, int requestCode) {
        Class<? extends Activity> cls = activityRoutes.get(name);
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            // Copies the bundle's entries onto the intent before it is started.
            intent.putExtras(bundle);
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                // A non-Activity context has no task to join, so Android requires NEW_TASK to
                // start an Activity from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Results can only come back to an Activity; a requestCode of 0 or below, for example
            // -1, falls through to a plain startActivity.
            if (isActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
        // These calls run on every invocation, whether or not a route matched.
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
        TraceHelper.trace();
        TraceHelper.traceLevel(0);
        TraceHelper.traceLevel(0);
        TraceHelper.trace();
    }
}
