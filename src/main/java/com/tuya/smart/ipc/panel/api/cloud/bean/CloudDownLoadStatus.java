/*
 * Reports one step of a cloud video download: a status, plus either a progress number or an error
 * code depending on which constructor is used. Progress stays 0 and the error code stays null when
 * not passed.
 */
package com.tuya.smart.ipc.panel.api.cloud.bean;

public class CloudDownLoadStatus {
    private DownLoadStatus status;
    private int progress;
    private String errorCode;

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

    public CloudDownLoadStatus(DownLoadStatus status, String errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public CloudDownLoadStatus(DownLoadStatus status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    /**
     * Start and end each have a success and an error value, while progress and cancel have one
     * value each.
     */
    public enum DownLoadStatus {
        DOWN_LOAD_START_SUCCESS, DOWN_LOAD_START_ERROR,
        DOWN_LOAD_PROGRESS,
        DOWN_LOAD_CANCEL,
        DOWN_LOAD_END_SUCCESS, DOWN_LOAD_END_ERROR
    }
}
