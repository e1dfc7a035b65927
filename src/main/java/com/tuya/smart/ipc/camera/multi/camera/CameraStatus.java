/*
 * Combines a camera's connection state, preview state and several boolean flags into one integer
 * status, and tells a listener when that integer changes. Every setter stores its value and calls
 * notifyIfChanged, which recomputes through computeState and calls OnCameraStatusListener only on
 * a different result. computeState tests the flags in a fixed priority order before the two enums,
 * so a flag set higher up masks everything below it.
 */
package com.tuya.smart.ipc.camera.multi.camera;

public class CameraStatus {

    public enum ConnectState {
        CONNECT_DESTROY,
        CONNECT_NORMAL,
        CONNECT_DOING,
        CONNECT_FAIL,
        CONNECT_SUCCESS,
    }

    public enum PreviewState {
        PREVIEW_DESTROY,  //已销毁
        PREVIEW_NORMAL,   //待处理
        PREVIEW_DOING,    //开始刷新
        PREVIEW_FAIL,     //刷新失败
        PREVIEW_UI,       //刷新成功UI显示
        PREVIEW_SUCCESS,  //刷新成功
    }

    /**
     * computeState tests these as paused, loading, busy, suspended, waiting, then stopped;
     * suspended is cleared by setWaiting(false).
     */
    public boolean paused;
    public boolean loading;
    public boolean busy;
    public boolean suspended;
    public boolean waiting;
    public boolean stopped;
    public ConnectState connectState = ConnectState.CONNECT_NORMAL;
    public PreviewState previewState = PreviewState.PREVIEW_NORMAL;
    /**
     * Starts at 5, the value computeState yields for the default CONNECT_NORMAL state, so a setter
     * notifies only when the outcome differs.
     */
    public int currentStatus = 5;
    public OnCameraStatusListener listener;

    public CameraStatus(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    public final int computeState() {
        // Starting from currentStatus means a combination no branch matches, such as
        // CONNECT_SUCCESS with PREVIEW_SUCCESS, keeps the previous value.
        int status = currentStatus;
        // Example: paused and loading both true give 9 because paused is tested first; with no
        // flags set, CONNECT_FAIL gives 7 whatever the preview state.
        if (paused) {
            status = 9;
        } else if (loading) {
            status = 1;
        } else if (busy) {
            status = 2;
        } else if (suspended) {
            status = 4;
        } else if (waiting) {
            status = 3;
        } else if (stopped
                || connectState == ConnectState.CONNECT_DESTROY
                || previewState == PreviewState.PREVIEW_DESTROY) {
            status = 10;
        } else if (connectState == ConnectState.CONNECT_NORMAL ||
                connectState == ConnectState.CONNECT_DOING) {
            status = 5;
        } else if (connectState == ConnectState.CONNECT_FAIL) {
            status = 7;
        } else if (previewState == PreviewState.PREVIEW_NORMAL ||
                previewState == PreviewState.PREVIEW_DOING) {
            status = 6;
        } else if (previewState == PreviewState.PREVIEW_FAIL) {
            status = 8;
        } else if (previewState == PreviewState.PREVIEW_UI) {
            status = 12;
        }
        return status;
    }

    public int getState() {
        // Returns the stored value, not a fresh computeState.
        return currentStatus;
    }

    public boolean isReadyToPlay() {
        // Ready when connected and the preview is either not yet started or destroyed, regardless
        // of the boolean flags.
        return connectState == ConnectState.CONNECT_SUCCESS && (previewState == PreviewState.PREVIEW_NORMAL || previewState == PreviewState.PREVIEW_DESTROY);
    }

    public boolean isIdle() {
        // stopped is left out of this check, so a camera that is only stopped counts as idle.
        return !paused && !loading && !busy && !waiting && !suspended;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setConnectState(ConnectState connectState) {
        this.connectState = connectState;
        notifyIfChanged();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        notifyIfChanged();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        notifyIfChanged();
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        notifyIfChanged();
    }

    public void setPreviewState(PreviewState previewState) {
        this.previewState = previewState;
        notifyIfChanged();
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        // Ending a wait also lifts suspended, so computeState can move past status 4.
        if (waiting == false && suspended == true) {
            suspended = false;
        }
        notifyIfChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyIfChanged();
    }

    /**
     * Fires only on an actual change; repeating a setter with the same value stays silent.
     */
    public final void notifyIfChanged() {
        int newState = computeState();
        if (currentStatus == newState) {
            return;
        }
        currentStatus = newState;
        if (listener != null) {
            // getState returns the status just stored.
            listener.onStatusChanged(getState());
        }
    }

    /**
     * Receives the integer produced by computeState.
     */
    public interface OnCameraStatusListener {

        void onStatusChanged(int state);
    }
}
