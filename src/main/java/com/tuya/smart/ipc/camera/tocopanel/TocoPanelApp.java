/*
 * Routes the toco_camera_panel destination to TOCOCameraPanelActivity, passing the bundle and
 * request code through, and ignores every other destination.
 */
package com.tuya.smart.ipc.camera.tocopanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.camera.tocopanel.activity.TOCOCameraPanelActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class TocoPanelApp extends ModuleApp {
    @Override
    public void route(Context context, String destination, Bundle bundle, int requestCode) {
        if (TextUtils.equals("toco_camera_panel", destination)) {
            ActivityUtils.startActivity(context, bundle, requestCode, TOCOCameraPanelActivity.class);
        }
    }
}
