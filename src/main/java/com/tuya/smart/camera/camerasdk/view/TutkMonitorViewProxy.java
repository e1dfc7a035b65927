/*
 * Adapts a UserCoreManagerHolder, which is a View, to the AbsMonitorViewProxy contract. The
 * constructor creates that view, and each override forwards to it: scale and gesture listener pass
 * straight through, and click callbacks get wrapped.
 */
package com.tuya.smart.camera.camerasdk.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.tutk.IOTC.MonitorClickListener;
import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.tuya.smart.camera.v1.UserCoreManagerHolder;

@Keep
public class TutkMonitorViewProxy extends AbsMonitorViewProxy {
    /**
     * Created once in the constructor; getView hands out this same instance every time.
     */
    public UserCoreManagerHolder mMonitorView;
    public TutkMonitorViewProxy(Context context) {
        super();
        mMonitorView = new UserCoreManagerHolder(context);
    }

    @Override
    public float getScale() {
        return mMonitorView.getScale();
    }

    @Override
    public View getView() {
        return mMonitorView;
    }

    @Override
    public void setOnGestureListener(Object gestureListener) {
        mMonitorView.setOnGestureListener(gestureListener);
    }

    /**
     * The callback is read only when a click arrives, so a null callback is accepted here but
     * throws NullPointerException on the first click.
     */
    @Override
    public void setOnMonitorClickListener(final MonitorClickCallback callback) {
        mMonitorView.setOnMonitorClickListener(new MonitorClickListener() {
            @Override
            public void OnClick() {
                callback.onClick();
            }
        });
    }
}
