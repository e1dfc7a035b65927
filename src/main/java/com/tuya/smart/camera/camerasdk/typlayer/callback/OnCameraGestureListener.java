package com.tuya.smart.camera.camerasdk.typlayer.callback;

import androidx.annotation.Keep;

/**
 * @Description: 视频监控双指缩放回调
 */
@Keep
public interface OnCameraGestureListener {

    //双指缩放结束
    void onActionUp();
}
