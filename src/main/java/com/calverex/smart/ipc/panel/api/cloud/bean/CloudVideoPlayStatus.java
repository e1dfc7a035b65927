package com.calverex.smart.ipc.panel.api.cloud.bean;

/**
 * Immutable wrapper carrying a single cloud video play state.
 */
public class CloudVideoPlayStatus {
    private PlayStatus status;

    public CloudVideoPlayStatus(PlayStatus status) {
        this.status = status;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public enum PlayStatus {
        //None status
        NONE,
        //Record file empty
        RECORD_EMPTY,
        //Event record file empty
        EVENT_EMPTY,
        //Loading camera video
        LOADING_STREAM,
        //Load camera video stream failed
        LOAD_STREAM_FAIL,
        //preview play
        PREVIEW_PLAY,
        //preview play error
        PREVIEW_PLAY_ERROR,
        //stop play stream success
        STOP_PLAY_SUCCESS,
        //stop play stream fail
        STOP_PLAY_ERROR,
        //play pause
        PLAY_PAUSE,
        //play resume
        PLAY_RESUME,
        //play time overflow
        PLAY_TIME_OVERFLOW
    }
}
