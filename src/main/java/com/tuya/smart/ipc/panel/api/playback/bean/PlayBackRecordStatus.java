/*
 * The result of a recording action. It holds whether recording runs, whether the action succeeded
 * and the play status, plus either a message or an error code, chosen by which constructor is
 * used.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class PlayBackRecordStatus {
    private boolean isRecord;
    private boolean success;
    private String msg;
    private VideoPlayStatus.PlayStatus status;

    /**
     * Stays 0 when the message constructor is used.
     */
    private int errCode = 0;

    public PlayBackRecordStatus(boolean isRecord, boolean success, VideoPlayStatus.PlayStatus status, String msg) {
        this.isRecord = isRecord;
        this.success = success;
        this.status = status;
        this.msg = msg;
    }

    /**
     * The error-code form leaves msg null, so callers reading getMsg must allow for null.
     */
    public PlayBackRecordStatus(boolean isRecord, boolean success, VideoPlayStatus.PlayStatus status, int errCode) {
        this.isRecord = isRecord;
        this.success = success;
        this.status = status;
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "PlayBackRecordStatus{" +
                "isRecord=" + isRecord +
                ", success=" + success +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
