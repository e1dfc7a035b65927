package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.pip.IFloatWindow;

import java.util.HashMap;
import java.util.Map;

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
        String devId = null;
        for (String id : closeListeners.keySet()) {
            if (isFloatWindowShowing(id)) {
                devId = id;
            }
        }
        dismissFloatWindow();
        IFloatWindow listener = devId == null ? null : closeListeners.remove(devId);
        if (listener != null) {
            listener.onClosePiPListener(devId);
        }
    }

    /** closeFloatWindow, then the callback hears that the window is closed. */
    public void closeFloatWindow(Callback callback) {
        closeFloatWindow();
        if (callback != null) {
            callback.onResult(true);
        }
    }

    private final Map<String, IFloatWindow> closeListeners = new HashMap<>();

    /** The camera lists' hook: the listener hears when this device's floating window is closed. */
    public void registerCloseWindowListener(String devId, IFloatWindow listener) {
        closeListeners.put(devId, listener);
    }

    /** The camera lists' name for showFloatWindow. */
    public void openFloatWindow(Activity activity, String devId, Callback callback) {
        showFloatWindow(activity, devId, callback);
    }

    /** Whether the app shows cameras in a floating window: it does wherever this service is registered. */
    public boolean isSupportFloatWindow() {
        return true;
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
