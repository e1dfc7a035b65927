package com.tuya.smart.android.camera.sdk.callback;

/**
 * Implement this interface to monitor the task execution progress.
 * The onProgress method will be triggered when the task execution progress changes.
 */
public interface ProgressCallback {

    /**
     * Callback to indicate the progress of a operation that is executing.
     *
     * @param operation  : Name of the operation being watched.
     * @param percentage : Percentage complete value between 0 and 100.
     */
    public void onProgress(String operation, int percentage);
}
