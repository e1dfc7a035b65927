package com.calverex.smart.ipc.panel.api.cloud.bean;

/**
 * Immutable wrapper carrying a single cloud video play state.
 */
public class CloudVideoPlayStatus {
    private PlayStatus status;
    private String statusStr;

    public CloudVideoPlayStatus(PlayStatus status) {
        this.status = status;
    }

    public PlayStatus getStatus() {
        return status;
    }

    /** The text shown for the state (a failure's message), or null. */
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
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
        PLAY_TIME_OVERFLOW,
        //loading the preview's stream
        PREVIEW_LOAD_STREAM,
        //playing
        PLAYING,
        //play ended
        PLAY_END,
        //play error
        PLAY_ERROR,
        //no permission to watch
        PLAY_NO_PERMISSION
    }
}
