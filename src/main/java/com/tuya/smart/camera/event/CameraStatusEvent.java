/*
 * Callback interface whose main-thread handler receives a camera status event.
 */
package com.tuya.smart.camera.event;

public interface CameraStatusEvent {
    void onEventMainThread(CameraStatusEvent mCameraStatusEvent);
}
