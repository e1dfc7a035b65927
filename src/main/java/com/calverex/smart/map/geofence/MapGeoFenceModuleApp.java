/*
 * Maps module route names to screens: "map_geofence" opens GeoFenceActivity and
 * "request_permission_activity" opens RequestLocationPermissionActivity. Each is started for a
 * result with the caller's bundle as extras and the caller's request code. A null context or any
 * other route name does nothing.
 */
package com.calverex.smart.map.geofence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.map.geofence.ui.GeoFenceActivity;
import com.calverex.smart.map.geofence.ui.RequestLocationPermissionActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter
public class MapGeoFenceModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String router, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }
        if (TextUtils.equals(router, "map_geofence")) {
            Intent intent = new Intent(context, GeoFenceActivity.class);
            intent.putExtras(bundle);
            // The cast requires context to be an Activity, since only an Activity can start
            // another one for a result.
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        } else if (TextUtils.equals(router, "request_permission_activity")) {
            Intent intent = new Intent(context, RequestLocationPermissionActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
        }
    }
}
