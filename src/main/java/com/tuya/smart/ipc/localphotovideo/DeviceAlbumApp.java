/*
 * Routes the album URI "ipc_driving_recorder_album" to LocalAlbumActivity and passes on the
 * caller's bundle and request code. Any other URI is ignored and nothing is started.
 */
package com.tuya.smart.ipc.localphotovideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.localphotovideo.activity.LocalAlbumActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 相册入口.
 */
public class DeviceAlbumApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        if (TextUtils.equals(uri, "ipc_driving_recorder_album")) {
            ActivityUtils.startActivity(context, bundle, requestCode, LocalAlbumActivity.class);
        }
    }

}
