/*
 * Maps string route keys from the module framework to map screens. Each recognized key builds an
 * Intent for its activity, copies the caller's bundle into it and starts it from the calling
 * Activity. Two keys open the same location-setting screen, and the family one adds a familyUpdate
 * flag set to true. A route string that matches none of the four keys starts nothing.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.calverex.smart.map.geofence.ui.GeoFenceActivity;
import com.tuya.smart.map.generalmap.ui.TuyaMapActivity;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.module.ModuleApp;

public class MapModuleApp extends ModuleApp {
    @Override
    public void route(Context fromContext, String routeString, Bundle bundle, int requestCode) {
        // AppMethodBeat.i and AppMethodBeat.o bracket the method for Matrix trace timing, so the
        // closing call must stay reachable on every path.
        AppMethodBeat.i(41561);
        if (TextUtils.equals(routeString, "map_location_setting")) {
            Intent intent = new Intent(fromContext, GeneralMapActivity.class);
            intent.putExtras(bundle);
            // fromContext is cast to Activity, so callers must pass an Activity; any other Context
            // throws ClassCastException. requestCode is forwarded so the caller can receive the
            // screen's result.
            ActivityUtils.startActivity((Activity) fromContext, intent, requestCode, 0, false);
        } else if (TextUtils.equals(routeString, "family_location_setting")) {
            Intent intent = new Intent(fromContext, GeneralMapActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("familyUpdate", true);
            ActivityUtils.startActivity((Activity) fromContext, intent, requestCode, 0, false);
        } else if (TextUtils.equals(routeString, "map_geofence")) {
            Intent intent = new Intent(fromContext, GeoFenceActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivity((Activity) fromContext, intent, requestCode, 0, false);
        } else if (TextUtils.equals(routeString, "thing_map_tool_cmp")) {
            // The map tool answers through ThingMapStarter's callback, not a result.
            Intent intent = new Intent(fromContext, TuyaMapActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivity((Activity) fromContext, intent, 0, false);
        }
        AppMethodBeat.o(41561);
    }
}
