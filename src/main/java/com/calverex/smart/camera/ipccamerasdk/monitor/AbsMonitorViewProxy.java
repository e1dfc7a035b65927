package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.view.View;

/**
 * A camera's video surface behind one contract, whatever view renders it (the P2P monitor view, the
 * fisheye renderer). The view is the one thing each proxy must give; the rest do nothing unless a
 * proxy supports them (a proxy without zoom reports the scale 1).
 */
public abstract class AbsMonitorViewProxy {

    public abstract View getView();

    public float getScale() {
        return 1f;
    }

    public void setOnGestureListener(Object listener) {
    }

    public void setOnMonitorClickListener(MonitorClickCallback callback) {
    }

    public void setAutoRotation(boolean autoRotation) {
    }

    public void setEapilRenderType(int type) {
    }

    public void setEapilViewMode(int mode) {
    }

    public void setEapilViewTemple(String requestId, int type) {
    }
}
