/*
 * Routes navigation requests from the module framework to camera screens. The path
 * "camera_panel_2" opens CameraPanelActivity and "camera_playback_panel" opens
 * CameraPlayBackPanelActivity, both through ActivityHDUtil with the caller's bundle and request
 * code. Any other path does nothing. The class also keeps a list of category codes with a private
 * membership check.
 */
package com.tuya.smart.camera.blackpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.camera.base.utils.ActivityHDUtil;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.newpanel.playback.CameraPlayBackPanelActivity;

import com.calverex.smart.api.module.ModuleApp;

public class BlackPanelApp extends ModuleApp {

    public String[] lockCategory = {"videolock_1w_1", "wf_jtmspro", "photolock_1w_1", "mk_1w_3", "wf_jtmsbh"};

    /**
     * Matches exactly and case-sensitively through equals, so a null or differently cased category
     * returns false.
     */
    private boolean isLockCategory(String category) {
        for (String cate : lockCategory) {
            if (cate.equals(category)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // TextUtils.equals tolerates a null path, which matches neither branch.
        if (TextUtils.equals(path, "camera_panel_2")) {
            ActivityHDUtil.startActivity(context, bundle, requestCode, CameraPanelActivity.class);
        } else if (TextUtils.equals(path, "camera_playback_panel")) {
            ActivityHDUtil.startActivity(context, bundle, requestCode, CameraPlayBackPanelActivity.class);
        }

    }
}
