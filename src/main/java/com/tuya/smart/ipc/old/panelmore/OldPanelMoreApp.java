/*
 * Routes two named pages of this module: "camera_old_motion_monitor" opens MotionMonitorActivity
 * and "camera_old_panel_more" opens CameraSettingActivity, each with the caller's bundle and
 * request code, while any other name does nothing.
 */
package com.tuya.smart.ipc.old.panelmore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.camera.activity.CameraSettingActivity;
import com.tuya.smart.camera.activity.MotionMonitorActivity;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.module.ModuleApp;

public class OldPanelMoreApp extends ModuleApp {

    @Override
    public void route(Context context, String name, Bundle args, int requestCode) {
        if (TextUtils.equals(name, "camera_old_motion_monitor")) {
            ActivityUtils.startActivity(context, args, requestCode, MotionMonitorActivity.class);
        }else if (TextUtils.equals(name,"camera_old_panel_more")){
            ActivityUtils.startActivity(context, args, requestCode, CameraSettingActivity.class);
        }
    }
}
