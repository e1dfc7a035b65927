/*
 * Listener told of a drawing direction, up, down, left or right, or of a cancel.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

/**
 * @Description: 监听绘制方向
 */
@Keep
public interface OnRenderDirectionCallback {

    void onUp();

    void onDown();

    void onLeft();

    void onRight();

    void onCancel();
}
