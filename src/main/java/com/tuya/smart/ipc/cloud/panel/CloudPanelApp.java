/*
 * Routes a module URI to the cloud storage playback screen, passing the bundle and request code on
 * to the activity start.
 */
package com.tuya.smart.ipc.cloud.panel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.camera.base.utils.ActivityHDUtil;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;

import com.calverex.smart.api.module.ModuleApp;

public class CloudPanelApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        // TextUtils.equals returns false for a null uri, so a null or unknown route is ignored
        // with no error.
        if (TextUtils.equals(uri, "camera_cloud_panel")) {
            ActivityHDUtil.startActivity(context, bundle, requestCode, CameraCloudActivity.class);
        }
    }
}
