package com.calverex.smart.ipc.yuv.monitor.api;

/**
 * Settings of a YUV monitor view: its zoom range and whether pinch zoom and dragging are on. The
 * chaining withZoomEnabled and withMoveEnabled set zoom and move from code.
 */
public class MonitorConfig {

    private float maxScale = 4f;
    private float minScale = 1f;
    private boolean zoomEnabled;
    private boolean moveEnabled;

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isMoveEnabled() {
        return moveEnabled;
    }

    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    public MonitorConfig withZoomEnabled(boolean zoomEnabled) {
        setZoomEnabled(zoomEnabled);
        return this;
    }

    public MonitorConfig withMoveEnabled(boolean moveEnabled) {
        setMoveEnabled(moveEnabled);
        return this;
    }
}
