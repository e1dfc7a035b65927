/*
 * Opens LocalPhotoOrVideoActivity when the route path equals "activity_ipc_album" and passes on
 * the bundle and request code; any other path, including null, does nothing. @Keep keeps the class
 * from being removed or renamed by code shrinking.
 */
package com.tuya.smart.ipc.localphotovideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 本地相册入口
 */
@Keep
public class LocalPhotoVideoApp extends ModuleApp {

    @Override
    public void route(Context context, String routePath, Bundle bundle, int i) {
        if (TextUtils.equals(routePath, "activity_ipc_album")) {
            ActivityUtils.startActivity(context, bundle, i, LocalPhotoOrVideoActivity.class);
        }
    }
}
