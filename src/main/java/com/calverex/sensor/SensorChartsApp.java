/*
 * Routes the "aiwen-sensor-charts" action to the charts MainActivity, copying the caller's bundle
 * into the intent, and starts that intent from the given context.
 */
package com.calverex.sensor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.sensor.thingchartsdemo.MainActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter
public class SensorChartsApp extends ModuleApp {

    @Override
    public void route(Context context, String action, Bundle bundle, int i) {
        Intent intent = new Intent();
        // Any other action leaves the intent with no target class and no extras, but it is still
        // started below.
        if (action.equals("aiwen-sensor-charts")) {  //路由跳转
            intent.setClass(context, MainActivity.class);
            intent.putExtras(bundle);
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; from an
        // Activity, the int argument is passed on as the request code.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ActivityUtils.startActivityForResult((Activity) context, intent, i, 0, false);
        }
    }

}
