/*
 * Routes the module's service calls: route delegates to dispatchRoute, which targets
 * ThingDrawViewActivity with the caller's bundle when the name is range-finder-canvas and then
 * starts the intent. A non-Activity context starts it in a new task and drops requestCode, while
 * an Activity starts it for a result through ActivityUtils.
 */
package com.tuya.sensor.rangefinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.sensor.rangefinder.ui.activity.ThingDrawViewActivity;
import com.calverex.smart.api.module.ModuleApp;

import com.calverex.stencil.utils.ActivityUtils;

/**
 * Route service that opens the range finder drawing screen (the newest page, ThingDrawViewActivity).
 */
public class TuyaRangeFinderApp extends ModuleApp {

    @Override
    public void route(Context context, String serviceName, Bundle bundle, int requestCode) {
        dispatchRoute(context, serviceName, bundle, requestCode);
    }

    public void dispatchRoute(Context context, String serviceName, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if ("range-finder-canvas".equals(serviceName)) {
            intent.setClass(context, ThingDrawViewActivity.class);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        }
    }
}
