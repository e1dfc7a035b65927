/*
 * Module entry point that answers the route name "camera_preset_point" by opening the preset point
 * list screen, passing the caller's bundle and result code through unchanged.
 */
package com.tuya.smart.ipc.presetpoint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class PresetPointApp extends ModuleApp {
    @Override
    public void route(Context context, String routeName, Bundle params, int resultCode) {
        // Any other route name falls through and nothing is started; TextUtils.equals also returns
        // false rather than throwing when routeName is null.
        if (TextUtils.equals(routeName, "camera_preset_point")) {
            ActivityUtils.startActivity(context, params, resultCode, CameraPresetPointActivity.class);
        }
    }
}
