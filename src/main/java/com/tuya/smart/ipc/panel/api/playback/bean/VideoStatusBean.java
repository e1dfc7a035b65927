/*
 * Immutable snapshot of the video view's state: recording, portrait orientation, quick-playback
 * support and the current play status, all fixed at construction with no setters. The status uses
 * the PlayStatus enum nested in VideoPlayStatus.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class VideoStatusBean {
    private boolean isRecording;
    private boolean isPortrait;
    private boolean supportQuick;
    private VideoPlayStatus.PlayStatus status;

    public VideoStatusBean(boolean isRecording, boolean isPortrait, boolean supportQuick, VideoPlayStatus.PlayStatus status) {
        this.isRecording = isRecording;
        this.isPortrait = isPortrait;
        this.supportQuick = supportQuick;
        this.status = status;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isSupportQuick() {
        return supportQuick;
    }

    /**
     * Prints status before supportQuick, which is not the constructor's argument order.
     */
    @Override
    public String toString() {
        return "VideoStatusBean{" +
                "isRecording=" + isRecording +
                ", isPortrait=" + isPortrait +
                ", status=" + status +
                ", supportQuick=" + supportQuick +
                '}';
    }
}
