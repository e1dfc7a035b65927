package com.tuya.smart.ipc.ap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.ipc.ap.activity.CameraAPActivity;

/**
 * Route handler that opens the camera's AP mode page for the "camera_ap_panel" route
 * (UrlRouterUtils.gotoCameraApPanel).
 */
public class CameraAPApp extends ModuleApp {
    @Override
    public void route(Context context, String routeName, Bundle params, int resultCode) {
        if (TextUtils.equals(routeName, "camera_ap_panel")) {
            ActivityUtils.startActivity(context, params, resultCode, CameraAPActivity.class);
        }
    }
}
