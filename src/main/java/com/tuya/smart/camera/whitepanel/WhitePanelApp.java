/*
 * Routes the "camera_panel" url to TYCameraPanelActivity through ActivityHDUtil, passing the
 * bundle and request code along. Every other url is ignored.
 */
package com.tuya.smart.camera.whitepanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.camera.base.utils.ActivityHDUtil;
import com.tuya.smart.camera.whitepanel.activity.TYCameraPanelActivity;

import com.calverex.smart.api.module.ModuleApp;

public class WhitePanelApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        // TextUtils.equals returns false for a null url, so null routes nowhere.
        if (TextUtils.equals(url, "camera_panel")) {
            ActivityHDUtil.startActivity(context, bundle, requestCode, TYCameraPanelActivity.class);
        }
    }

}
