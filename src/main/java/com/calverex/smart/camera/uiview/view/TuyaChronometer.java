package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The recording timer of the camera panels' ChronometerLayout (written from its callers): each
 * start counts again from zero.
 */
public class TuyaChronometer extends Chronometer {

    public TuyaChronometer(Context context) {
        super(context);
    }

    public TuyaChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuyaChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        setBase(SystemClock.elapsedRealtime());
        super.start();
    }
}
