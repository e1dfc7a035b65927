package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;

/**
 * The loading layer of a multi-camera tile. It stays shown, with a spinner while the camera is busy,
 * until the camera previews (status 12) and a frame has been drawn, and tells its listener when it
 * is shown or hidden.
 */
public class MultiCameraLoading implements IMultiCameraLoading {

    private final LinearLayout root;
    private final ProgressBar progress;
    private final TextView text;
    private final OnVisibleListener listener;
    private int status = -1;

    public MultiCameraLoading(Context context, ViewGroup parent, OnVisibleListener listener) {
        this.listener = listener;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF000000);
        progress = new ProgressBar(context);
        text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        root.addView(progress);
        root.addView(text);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtil.addViewByLevel(parent, root, ViewUtil.ViewLevel.LOW);
    }

    private void setVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        if (root.getVisibility() != v) {
            root.setVisibility(v);
            if (listener != null) {
                listener.onVisibleChanged(visible);
            }
        }
    }

    @Override
    public void updateStatus(int status) {
        this.status = status;
        if (status == 12) {
            // previewing: stays up until the first frame is drawn (onRendered)
            return;
        }
        setVisible(true);
        // 1 loading, 5 connecting, 6 starting the preview: busy; the others are end states
        progress.setVisibility(status == 1 || status == 5 || status == 6 ? View.VISIBLE : View.GONE);
        text.setText(status == 1 || status == 5 || status == 6 ? "" : String.valueOf(status));
    }

    @Override
    public void onRendered() {
        if (status == 12) {
            setVisible(false);
        }
    }

    @Override
    public void setViewSize(int viewSize) {
        int size = Math.max(1, viewSize) ;
        text.setTextSize(size > 2 ? 10 : 14);
    }

    public interface OnVisibleListener {
        void onVisibleChanged(boolean visible);
    }
}
