// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

/** A plain view that shows a camera channel; no frames arrive without a device. */
public class Monitor extends SurfaceView implements IMonitor {
    private Camera camera;
    private int channel = -1;
    private float maxZoom = 1f;
    private boolean dither;
    private MonitorClickListener clickListener;
    private MediaCodecListener mediaCodecListener;

    public Monitor(Context context) {
        super(context);
    }

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only keeps the camera and channel; the SDK's monitor also registers itself with
     * the camera so that the channel's frames get drawn.
     */
    @Override
    public void attachCamera(Camera camera, int channel) {
        this.camera = camera;
        this.channel = channel;
    }

    @Override
    public void deattachCamera() {
        camera = null;
        channel = -1;
    }

    @Override
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void enableDither(boolean enable) {
        dither = enable;
    }

    @Override
    public void setMonitorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setMediaCodecListener(MediaCodecListener listener) {
        mediaCodecListener = listener;
    }

    @Override
    public void HorizontalScrollTouch(View view, MotionEvent event) {
    }

    @Override
    public void snapshot(String path) {
    }

    @Override
    public void cleanFrameQueue() {
    }

    @Override
    public void resetCodec() {
    }

    @Override
    public void callSurfaceChange() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.OnClick();
        }
        return true;
    }
}
