/*
 * Routes the device_management name to DeviceManagementActivity, copying the home, UI bean, style
 * and optional room from the bundle into the intent; any other name does nothing.
 */
package com.tuya.smart.homepage.device.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.homepage.device.management.view.DeviceManagementActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class DeviceManageApp extends ModuleApp {
    @Override
    public void route(Context context, String name, Bundle bundle, int requestCode) {
        if (TextUtils.equals(name, "device_management")) {
            Intent intent = new Intent(context, DeviceManagementActivity.class);
            intent.putExtra("homeId",bundle.getLong("homeId"));
            intent.putExtra("uiBeanId",bundle.getString("uiBeanId"));
            intent.putExtra("style",bundle.getInt("style",0));
            // roomId is copied only when present, so the activity can tell a missing room from
            // room 0.
            if (bundle.containsKey("roomId")){
                intent.putExtra("roomId",bundle.getLong("roomId"));
            }
            // The context must be an Activity; the result comes back under request code 3.
            ActivityUtils.startActivityForResult((Activity) context, intent, 3, false);
        }
    }
}
