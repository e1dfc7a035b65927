package com.calverex.smart.ipc.camera.multi.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the results of a tile's operations (sound, snapshot, record) on to the listeners added to it.
 */
public class OnOperateCallBack {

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
            l.onMute(mute, success);
        }
    }

    public void notifySnapshot(String path, boolean success) {
        for (OnOperateListener l : new ArrayList<>(listeners)) {
            l.onSnapshot(path, success);
        }
    }

    /** code: 1 start success, 2 start failure, 3 stop success, 4 stop failure. */
    public void notifyRecord(String path, int code) {
        for (OnOperateListener l : new ArrayList<>(listeners)) {
            l.onRecord(path, code);
        }
    }

    public interface OnOperateListener {
        void onMute(int mute, boolean success);

        void onSnapshot(String path, boolean success);

        void onRecord(String path, int code);
    }
}
