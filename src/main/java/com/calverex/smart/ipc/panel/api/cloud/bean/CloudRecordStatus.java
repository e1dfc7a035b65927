package com.calverex.smart.ipc.panel.api.cloud.bean;

/**
 * Immutable wrapper carrying a single cloud video recording state.
 */
public class CloudRecordStatus {
    private RecordStatus status;

    public CloudRecordStatus(RecordStatus status) {
        this.status = status;
    }

    public RecordStatus getStatus() {
        return status;
    }

    public enum RecordStatus {
        //recording started
        PREVIEW_RECORD,
        //recording could not start
        PREVIEW_ERROR,
        //recording ended and was saved
        RECORD_END_SUCCESS,
        //recording ended with an error
        RECORD_END_ERROR,
        //recording was stopped by the player
        RECORD_INTERCEPT
    }
}
