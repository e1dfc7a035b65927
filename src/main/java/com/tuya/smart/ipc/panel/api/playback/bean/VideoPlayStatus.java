/*
 * A snapshot of playback state handed from model to view. It holds a success flag, whether
 * recording runs, one PlayStatus stage and an optional untyped payload. The stages are declared
 * from device and SD-card checks, through record search, connecting and stream loading, to play,
 * pause and the end states.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class VideoPlayStatus {
    public enum PlayStatus {
        NONE,
        NO_SDCARD,                                 //无SDCARD
        SDCARD_FORMAT,                             //sd卡正在格式化
        RECORD_LOADING,                             //检索录像中
        RECORD_EMPTY,                              //无录像
        CONNECTING,                                 //设备连接准备播放
        LOADING_STREAM,                            //Loading Stream
        /**
         * PREVIEW_PLAY and PLAY are separate stages, so code that switches on the status must
         * handle both.
         */
        PREVIEW_PLAY,
        PLAY,
        PAUSE,
        OVER,                                     //一段结束
        FRAME_OVER,                               //帧结束
        FRAME_INFO_CHANGE,                        // 视频帧变化Frame Info change
    }

    private boolean success;
    private boolean isRecording;
    private PlayStatus status;
    private Object object;

    /**
     * The msg argument is stored as object and read back through getObject.
     */
    public VideoPlayStatus(boolean success, boolean isRecording, PlayStatus status, Object msg) {
        this.success = success;
        this.isRecording = isRecording;
        this.status = status;
        this.object = msg;
    }

    /**
     * The three-argument form leaves object null, so getObject returns null for a status built
     * this way.
     */
    public VideoPlayStatus(boolean success, boolean isRecording, PlayStatus status) {
        this.success = success;
        this.isRecording = isRecording;
        this.status = status;
    }

    public Object getObject() {
        return object;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "VideoPlayStatus{" +
                "success=" + success +
                ", status=" + status +
                ", isRecording=" + isRecording +
                ", object=" + object +
                '}';
    }
}
