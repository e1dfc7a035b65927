package com.calverex.smart.camera.v1;

import android.content.Context;
import android.view.GestureDetector;

import com.calverex.tutk.view.TutkMoniterView;
import com.tutk.IOTC.MonitorClickListener;

/**
 * The TUTK camera's video view under the name and member forms the monitor proxy calls (and the
 * VideoView that the TUTK camera attaches its channels to): the built
 * TUTK view, taking its gesture detector as an Object and its click listener in camel case.
 */
public class TutkMonitorView extends TutkMoniterView implements VideoView {

    public TutkMonitorView(Context context) {
        super(context);
    }

    /**
     * The listener is the view's GestureDetector; null turns gestures off.
     */
    public void setOnGestureListener(Object listener) {
        setOnGestureListener((GestureDetector) listener);
    }

    public void setOnMonitorClickListener(MonitorClickListener listener) {
        SetOnMonitorClickListener(listener);
    }
}
