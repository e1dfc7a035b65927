package com.calverex.smart.camera.floatwindow.service;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;

/**
 * Guards run on the calling thread; the window itself is only shown from the activity's UI thread.
 */
public class AbsCameraFloatWindowServiceIml extends AbsCameraFloatWindowService {
    @Override
    public void showFloatWindow(final Activity activity, final String uuid, final Callback callback) {
        if (null == activity || TextUtils.isEmpty(uuid)) {
            if (null != callback) {
                callback.onResult(false);
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    // Without a callback the window is never shown, since show runs only inside
                    // this check.
                    callback.onResult(FloatWindowManager.INSTANCE.show(activity, uuid));
                }
            }
        });

    }

    @Override
    public void dismissFloatWindow() {
        FloatWindowManager.INSTANCE.dismiss();
    }

    @Override
    public boolean isFloatWindowShowing(String uuid) {
        return FloatWindowManager.INSTANCE.isShowing(uuid);
    }
}
