/*
 * Routes the module target "camera_cloud_disk" to CameraCloudDiskActivity, passing the caller's
 * bundle and request code through unchanged. Any other target, or a null one, starts nothing.
 */
package com.tuya.smart.ipc.camera.clouddisk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class CloudDiskApp extends ModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (TextUtils.equals(target, "camera_cloud_disk")) {
            ActivityUtils.startActivity(
                    context,
                    bundle,
                    requestCode,
                    CameraCloudDiskActivity.class);
        }
    }
}
