/*
 * Single-method callback interface that receives a CameraNotifyModel event.
 */
package com.tuya.smart.camera.camerasdk.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public interface CameraNotifyEvent {
    public void onEventMainThread(CameraNotifyModel event);
}
