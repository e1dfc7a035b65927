/*
 * Routes module requests: only the path "ipc_camera_panel_3" is handled, by starting
 * IpcCameraPanelActivity with the caller's bundle and request code, and any other path is ignored.
 */
package com.tuya.smart.ipc.panel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.ipc.panel.activity.IpcCameraPanelActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class PanelApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (TextUtils.equals(path, "ipc_camera_panel_3")) {
            ActivityUtils.startActivity(context, bundle, requestCode, IpcCameraPanelActivity.class);
        }
    }
}
