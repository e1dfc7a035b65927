package com.calverex.smart.ipc.camera.multi.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the results of a tile's operations (sound, snapshot, record) on to the listeners added to it, naming the
 * tile's device.
 */
public class OnOperateCallBack {

    /** The operation code of a sound switch, as the panel's controls send it. */
    public static final int OPERATE_SOUND = 2;

    private String devId;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    private final List<OnOperateListener> listeners = new ArrayList<>();

    public void addListener(OnOperateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnOperateListener listener) {
        listeners.remove(listener);
    }

    public void notifyMute(int mute, boolean success) {
        for (OnOperateListener l : new ArrayList<>(listeners)) {
            l.onOperateStatus(OPERATE_SOUND, success);
        }
    }

    public void notifySnapshot(String path, boolean success) {
        for (OnOperateListener l : new ArrayList<>(listeners)) {
            l.onScreenshotResult(devId, success);
        }
    }

    /** code: 1 start success, 2 start failure, 3 stop success, 4 stop failure. */
    public void notifyRecord(String path, int code) {
        for (OnOperateListener l : new ArrayList<>(listeners)) {
            l.onRecordStateChanged(devId, code);
        }
    }

    public interface OnOperateListener {
        void onOperateStatus(int operate, boolean isSuccess);

        /** state: 1 started, 2 start failed, 3 saved, 4 failed. */
        void onRecordStateChanged(String devId, int state);

        void onScreenshotResult(String devId, boolean success);
    }
}
