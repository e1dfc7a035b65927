// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** A view that shows a camera channel's frames. */
public interface IMonitor {
    void attachCamera(Camera camera, int channel);

    void deattachCamera();

    void setMaxZoom(float maxZoom);

    void enableDither(boolean enable);

    void setMonitorBackgroundColor(int color);

    void SetOnMonitorClickListener(MonitorClickListener listener);

    void setMediaCodecListener(MediaCodecListener listener);

    void HorizontalScrollTouch(View view, MotionEvent event);

    void snapshot(String path);

    void cleanFrameQueue();

    void resetCodec();

    void callSurfaceChange();

    default void setOnGestureListener(GestureDetector detector) {
    }
}
