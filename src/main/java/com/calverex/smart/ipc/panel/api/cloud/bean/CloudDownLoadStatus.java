/*
 * Carries one download event as an immutable status value. The constructors take the status alone,
 * the status with an error code, or the status with a progress value. Whichever field a
 * constructor does not set stays null or zero.
 */
package com.calverex.smart.ipc.panel.api.cloud.bean;

public class CloudDownLoadStatus {
    private DownLoadStatus status;
    private String errorCode;
    private int progress;

    public CloudDownLoadStatus(DownLoadStatus status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getProgress() {
        return progress;
    }

    public DownLoadStatus getStatus() {
        return status;
    }

    /**
     * Used with DOWN_LOAD_START_ERROR or DOWN_LOAD_END_ERROR events; progress stays 0 here.
     */
    public CloudDownLoadStatus(DownLoadStatus status, String errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * Used with DOWN_LOAD_PROGRESS events; errorCode stays null here.
     */
    public CloudDownLoadStatus(DownLoadStatus status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public enum DownLoadStatus{
        DOWN_LOAD_START_SUCCESS,
        DOWN_LOAD_START_ERROR,
        DOWN_LOAD_PROGRESS,
        DOWN_LOAD_CANCEL,
        DOWN_LOAD_END_SUCCESS,
        DOWN_LOAD_END_ERROR,
    }

}
