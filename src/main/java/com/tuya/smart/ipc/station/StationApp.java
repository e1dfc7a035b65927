/*
 * Module router that opens either the base-station list screen or its storage screen by exact
 * route string. The bundle and request code are passed along.
 */
package com.tuya.smart.ipc.station;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.station.activity.CameraStationActivity;
import com.tuya.smart.ipc.station.activity.CameraStationStorageManageActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class StationApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle argument, int requestCode) {

        // TextUtils.equals accepts a null uri, which matches neither route, so unknown or null
        // routes open nothing.
        if (TextUtils.equals("ipc_base_station",uri)){
            ActivityUtils.startActivity(context,argument,requestCode, CameraStationActivity.class);
        } else if(TextUtils.equals("ipc_base_station_storage",uri)){
            ActivityUtils.startActivity(context,argument,requestCode, CameraStationStorageManageActivity.class);
        }

    }
}
