package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * Service contract for the doorbell floating window shown over other screens.
 */
public abstract class AbsCameraFloatWindowService extends MicroService {

    public interface Callback {
        void onResult(boolean isDoorbell);
    }

    /**
     * 展示门铃悬浮框
     *
     * @param activity 权限拉取主页
     * @param devId 设备ID
     * @param callback 回调是否成功
     */
    public abstract void showFloatWindow(Activity activity, String devId, Callback callback);

    public abstract void dismissFloatWindow();

    /**
     * The panels' name for dismissFloatWindow: a screen that shows the camera closes its floating
     * window.
     */
    public void closeFloatWindow() {
        dismissFloatWindow();
    }

    /**
     * Reports whether a floating window is currently showing for the given device id.
     */
    public abstract boolean isFloatWindowShowing(String notifyDevId);

    /** The camera cards' name for isFloatWindowShowing: the device plays in the floating window. */
    public boolean isPlayInFloatWindow(String devId) {
        return isFloatWindowShowing(devId);
    }
}
