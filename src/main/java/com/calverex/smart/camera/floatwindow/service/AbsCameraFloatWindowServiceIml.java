/*
 * Bridges the panel API's float-window service to the FloatWindowManager singleton. Showing is
 * checked first and then run on the activity's UI thread, with the result passed to an optional
 * callback; dismissing and the showing check call the manager directly.
 */
package com.calverex.smart.camera.floatwindow.service;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;

public class AbsCameraFloatWindowServiceIml extends AbsCameraFloatWindowService {
    @Override
    public void showFloatWindow(final Activity activity, final String uuid, final Callback callback) {
        // A null activity or an empty uuid fails at once on the caller's thread, so only in this
        // case does the callback run outside the UI thread.
        if (null == activity || TextUtils.isEmpty(uuid)) {
            if (null != callback) {
                callback.onResult(false);
            }
            return;
        }
        // runOnUiThread runs the task immediately when already on the UI thread and posts it
        // otherwise, so this method can return before the callback fires.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean shown = FloatWindowManager.INSTANCE.show(activity, uuid);
                if (null != callback) {
                    // The window is shown whether or not a callback is given; the result is only
                    // reported here.
                    callback.onResult(shown);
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
