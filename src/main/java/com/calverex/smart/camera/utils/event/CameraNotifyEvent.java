/*
 * Receives a CameraEvent through onEventMainThread.
 */
package com.calverex.smart.camera.utils.event;

import unnamed.CameraEvent;

public interface CameraNotifyEvent {

    void onEventMainThread(CameraEvent event);
}
