/*
 * Routes module actions to map screens. The two location-setting actions open GeneralMapActivity
 * for a result, and the map tool action opens TuyaMapActivity without one. The caller's params are
 * copied onto each Intent as extras, and an unrecognised action does nothing.
 */
package com.tuya.smart.map.generalmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.tuya.smart.map.generalmap.ui.TuyaMapActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 模块交互App
 */
public class MapModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String
            action, Bundle params, int requestCode) {
        if (TextUtils.equals(action, "map_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(params);
            // context is cast to Activity, so route must be given an Activity for every handled
            // action.
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);

        } else if (TextUtils.equals(action, "family_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(params);
            // Only this action adds familyUpdate=true, and it passes 3 instead of 0 to
            // startActivityForResult; otherwise it matches map_location_setting.
            intent.putExtra("familyUpdate", true);
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
        } else if (TextUtils.equals(action, "tuya_map_tool_cmp")) {
            // requestCode is ignored on this path because the activity is started without
            // expecting a result.
            Intent intent = new Intent(context, TuyaMapActivity.class);
            intent.putExtras(params);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        }

    }
}
