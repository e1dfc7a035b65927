/*
 * Folds a connection state, a preview state and several flags into one int status code, and tells
 * a listener whenever that code changes. Every setter stores its value and then recomputes the
 * code. Flags such as sleeping, loading or failed outrank both state machines.
 */
package com.calverex.smart.ipc.camera.multi.camera;

/**
 * a manager for mode switching of several display states
 */
public class CameraStatus {
    // state machine for connection states
    public enum CONNECT {
        CONNECT_DESTROY,
        CONNECT_NORMAL,
        CONNECT_DOING,
        CONNECT_FAIL,
        CONNECT_SUCCESS
    }
    // state machine for preview states
    public enum PREVIEW {
        PREVIEW_DESTROY,
        PREVIEW_NORMAL,
        PREVIEW_DOING,
        PREVIEW_FAIL,
        PREVIEW_UI,
        PREVIEW_SUCCESS
    }
    private OnCameraStatusListener listener;
    /**
     * Starts at 5, the same code that computeStatus gives while the connection is normal or in
     * progress.
     */
    private int status = 5;
    private CONNECT connectState = CONNECT.CONNECT_NORMAL;
    private PREVIEW previewState = PREVIEW.PREVIEW_NORMAL;
    private boolean sleeping;
    private boolean failed;
    private boolean paused;
    private boolean loading;
    private boolean recording;
    private boolean disconnected;
    public CameraStatus(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * The first match wins, in this order: sleeping 9, loading 1, failed 2, recording 4, paused 3,
     * disconnected or any destroy state 10, connect normal or doing 5, connect fail 7, preview
     * normal or doing 6, preview fail 8, preview UI 12. For example, failed and paused together
     * give 2. With connect success and preview success nothing matches, so the previous code is
     * kept.
     */
    private int computeStatus() {
        int state = this.status;
        if (sleeping) {
            state = 9;
        } else if (this.loading) {
            state = 1;
        } else if (this.failed) {
            state = 2;
        } else if (this.recording) {
            state = 4;
        } else if (this.paused) {
            state = 3;
        } else if ( disconnected
                || this.connectState == CONNECT.CONNECT_DESTROY
                || this.previewState == PREVIEW.PREVIEW_DESTROY
        ) {
            state = 10;
        } else if ( this.connectState == CONNECT.CONNECT_NORMAL
                || this.connectState == CONNECT.CONNECT_DOING
        ) {
            state = 5;
        } else if (this.connectState == CONNECT.CONNECT_FAIL) {
            state = 7;
        } else if ( this.previewState == PREVIEW.PREVIEW_NORMAL
                || this.previewState == PREVIEW.PREVIEW_DOING
        ) {
            state = 6;
        } else if (this.previewState == PREVIEW.PREVIEW_FAIL) {
            state = 8;
        } else if (this.previewState == PREVIEW.PREVIEW_UI) {
            state = 12;
        }
        return state;
    }

    /**
     * The listener hears only real changes, so calling a setter again with the same value fires
     * nothing.
     */
    private void updateStatus() {
        int caches = this.status;
        this.status = computeStatus();
        if (caches != this.status && this.listener != null) {
            this.listener.onChanged(this.getStatus());
        }
    }
    public interface OnCameraStatusListener {
        void onChanged(int state);
    }

    public void setConnectState(CONNECT connectState) {
        this.connectState = connectState;
        updateStatus();
    }

    public void setPreviewState(PREVIEW previewState) {
        this.previewState = previewState;
        updateStatus();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // leaving the paused state also clears recording
        if (!paused && this.recording) {
            this.recording = false;
        }
        updateStatus();
    }
    public void setLoading(boolean loading) {
        this.loading = loading;
        updateStatus();
    }
    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
        updateStatus();
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
        updateStatus();
    }

    public void setDisconnected(boolean dis) {
        this.disconnected = dis;
        updateStatus();
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * True only with a successful connection while the preview state is normal or destroy, so not
     * doing, failed, UI or success.
     */
    public boolean isPreviewReady() {
        boolean connectReady = this.connectState == CONNECT.CONNECT_SUCCESS;
        boolean previewReady = this.previewState == PREVIEW.PREVIEW_NORMAL
                || this.previewState == PREVIEW.PREVIEW_DESTROY;
        return connectReady && previewReady;
    }
    /**
     * The disconnected flag and both state machines are not checked here.
     */
    public boolean isIdle() {
        return !sleeping
                && !loading
                && !failed
                && !paused
                && !recording;
    }
}
