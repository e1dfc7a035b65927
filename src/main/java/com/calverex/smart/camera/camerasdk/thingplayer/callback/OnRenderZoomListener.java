/*
 * Receives a free zoom as separate horizontal and vertical scale factors.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

@Keep
public interface OnRenderZoomListener {

    void onZoomFree(float scaleHorizontal, float scaleVertical);
}
