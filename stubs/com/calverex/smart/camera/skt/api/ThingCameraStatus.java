// Stand-in for the camera "skt" SDK (the device SDK that connects to a camera over P2P and runs its
// preview, talk, record and playback tasks). A camera device is not rebuilt here: this machine has
// none, so every task a view dispatches fails with the SDK's error and each status stays idle (0).
package com.calverex.smart.camera.skt.api;

/** The states a view reads from a camera (0 idle, 1 in progress, 2 done). */
public enum ThingCameraStatus {
    CONNECT, PREVIEW, MUTE, RECORD, TALK
}
