/*
 * A LinearLayout that hosts one YUV monitor texture view filling its whole area, configured to
 * allow zoom but not moving. It forwards window-visibility changes to an optional callback. The
 * monitor is created once in the constructor and exposed through a getter so callers can drive
 * playback on it directly.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.calverex.smart.ipc.yuv.monitor.api.MonitorConfig;

/**
 * 带YUV
 */
public class RTSPMediaPlayerView extends LinearLayout {

    private YUVMonitorTextureView monitor;

    private VisibilityCallback visibilityCallback;

    public RTSPMediaPlayerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // 初始化 YUVMonitorTextureView
        monitor = new YUVMonitorTextureView(context);
        MonitorConfig config = new MonitorConfig();
        config.withZoomEnabled(true);
        config.withMoveEnabled(false);
        monitor.setConfig(config);
        // 设置布局参数
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the monitor take the full layout, since it is the
        // only child added.
        monitor.setLayoutParams(linearLayoutParams);
        // 将 monitor 添加到父视图中
        addView(monitor);
    }

    public void setVisibilityCallback(VisibilityCallback visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    public YUVMonitorTextureView getmMonitor() {
        return monitor;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The callback is optional; with none set, visibility changes only reach the superclass
        // handling.
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(visibility);
        }
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(int visibility);
    }
}
