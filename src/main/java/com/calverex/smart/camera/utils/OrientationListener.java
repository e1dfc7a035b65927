package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Tells when the phone is turned upright or on its side: the sensor's angle near 0 or 180 degrees is
 * portrait ({@link Configuration#ORIENTATION_PORTRAIT}), near 90 or 270 landscape
 * ({@link Configuration#ORIENTATION_LANDSCAPE}); angles in between keep the last one. Only changes
 * are told. {@link #enable()} and {@link #disable()} start and stop listening.
 */
public class OrientationListener extends OrientationEventListener {

    public interface OnChangedListener {
        void onChanged(int orientation);
    }

    private static final int MARGIN = 5;

    private final OnChangedListener changedListener;

    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    public OrientationListener(Context context, OnChangedListener changedListener) {
        super(context);
        this.changedListener = changedListener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        if (near(degrees, 0) || near(degrees, 180) || near(degrees, 360)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else if (near(degrees, 90) || near(degrees, 270)) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            if (changedListener != null) {
                changedListener.onChanged(orientation);
            }
        }
    }

    private static boolean near(int degrees, int angle) {
        return Math.abs(degrees - angle) < MARGIN;
    }
}
