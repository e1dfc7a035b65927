// Stand-in for the camera "skt" SDK (the device SDK that connects to a camera over P2P and runs its
// preview, talk, record and playback tasks). A camera device is not rebuilt here: this machine has
// none, so every task a view dispatches fails with the SDK's error and each status stays idle (0).
package com.calverex.smart.camera.skt.api;

/** The tasks a view dispatches to a camera. */
public enum ThingCameraEvent {
    CONNECT, DISCONNECT, PREVIEW, STOP_PREVIEW, MUTE, SET_SPEAKER, SET_VIDEO_CLARITY, SNAPSHOT,
    START_RECORD, STOP_RECORD, START_TALK, STOP_TALK, START_PLAYBACK, PAUSE_PLAYBACK, RESUME_PLAYBACK,
    STOP_PLAYBACK, DELETE_PLAYBACK, QUERY_DAYS_WITH_DATA, QUERY_TIME_SLICE_DATA_OF_DAY
}
