/*
 * Wraps a YUVMonitorTextureView in a LinearLayout and passes window visibility changes to an
 * optional callback. The monitor has zoom turned on and move turned off, and it fills the whole
 * layout. It is built once in the constructor, so getmMonitor returns the same instance for as
 * long as the view exists.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.calverex.smart.ipc.yuv.monitor.api.MonitorConfig;

public class RTSPMediaPlayerView extends LinearLayout {
    private YUVMonitorTextureView monitor;
    private VisibilityCallback visibilityCallback;
    public RTSPMediaPlayerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        monitor = new YUVMonitorTextureView(context);
        MonitorConfig monitorConfig = new MonitorConfig();
        monitorConfig.withZoomEnabled(true);
        monitorConfig.withMoveEnabled(false);
        monitor.setConfig(monitorConfig);
        // MATCH_PARENT on both axes makes the monitor cover the whole layout. Without these
        // params, addView would give it LinearLayout's default wrap-content params.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        monitor.setLayoutParams(layoutParams);
        addView(monitor);
    }

    public void setVisibilityCallback(VisibilityCallback callback) {
        visibilityCallback=callback;
    }

    public interface VisibilityCallback {
       void onVisibilityChanged(int visibility);
   }

    public YUVMonitorTextureView getmMonitor() {
        return monitor;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The super call runs first, so the platform finishes its own handling before the callback
        // sees the new value. If no callback is set, the change goes no further.
        super.onWindowVisibilityChanged(visibility);
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(visibility);
        }
    }
}
