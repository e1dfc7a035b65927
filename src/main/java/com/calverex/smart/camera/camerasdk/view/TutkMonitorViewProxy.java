/*
 * Wraps a TutkMonitorView so callers can drive it through the AbsMonitorViewProxy contract. The
 * constructor builds the view once, and each override forwards to it. getView hands that same view
 * out so it can be placed in a layout.
 */
package com.calverex.smart.camera.camerasdk.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.calverex.smart.camera.v1.TutkMonitorView;
import com.tutk.IOTC.MonitorClickListener;

@Keep
public class TutkMonitorViewProxy extends AbsMonitorViewProxy {

    /**
     * Set only in the constructor, so getView, getScale and the listener setters all work on the
     * same view instance.
     */
    private TutkMonitorView mMonitorView;

    public TutkMonitorViewProxy(Context context) {
        mMonitorView = new TutkMonitorView(context);
    }

    @Override
    public float getScale() {
        return mMonitorView.getScale();
    }

    @Override
    public void setOnGestureListener(Object listener) {
        mMonitorView.setOnGestureListener(listener);
    }

    @Override
    public View getView() {
        return mMonitorView;
    }

    @Override
    public void setOnMonitorClickListener(MonitorClickCallback callback) {
        // Adapts the SDK's MonitorClickListener to MonitorClickCallback: each OnClick on the view
        // calls the captured callback's onClick.
        mMonitorView.setOnMonitorClickListener(new MonitorClickListener() {
            @Override
            public void OnClick() {
                callback.onClick();
            }
        });
    }

}
