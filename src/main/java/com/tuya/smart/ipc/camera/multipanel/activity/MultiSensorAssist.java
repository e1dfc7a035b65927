/*
 * Watches the device's physical tilt through the sensor-driven OrientationEventListener and moves
 * the activity between portrait and landscape, but only while the system auto-rotate setting is
 * on. The nested listener sorts raw degrees into portrait or landscape near the axes and passes on
 * a reading only when that result changes. The outer callback then checks the two request flags
 * set by requestLandscape and requestPortrait, so an orientation the caller already chose is not
 * switched to again. startListening must run before any reading arrives, and stopListening turns
 * the sensor off.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;

import unnamed.OrientationController;

public class MultiSensorAssist {

    public final CameraMultiPageActivity activity;
    public final OrientationController controller;
    public OrientationListener orientationListener;
    /**
     * When true, a landscape reading does not call switchToLandscape; it is set by
     * requestLandscape and cleared by any portrait reading.
     */
    public boolean landscapeRequested;
    public boolean portraitRequested;

    public final OrientationListener.OnChangedListener orientationChangedListener =
            new OrientationListener.OnChangedListener() {
                @Override
                public void onChanged(int orientation) {
                    // The reading is dropped here, but the listener has already stored it in
                    // lastOrientation, so the same result is not reported again once auto-rotate
                    // is turned on; only a change to the other orientation is reported.
                    if (!isAutoRotateEnabled()) {
                        return;
                    }
                    // A portrait reading clears the landscape request, so a later landscape
                    // reading switches again; for example, after requestLandscape(true), turning
                    // to portrait and back reaches switchToLandscape.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        landscapeRequested = false;
                        if (!portraitRequested) {
                            activity.switchToPortrait();
                        }
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        portraitRequested = false;
                        if (!landscapeRequested) {
                            activity.switchToLandscape();
                        }
                    }
                }
            };


    public MultiSensorAssist(CameraMultiPageActivity activity, OrientationController controller) {
        this.activity = activity;
        this.controller = controller;
    }


    /**
     * When the setting is missing, the default of 0 counts as disabled.
     */
    public boolean isAutoRotateEnabled() {
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }


    /**
     * The old listener is disabled before it is replaced, so repeated calls leave one sensor
     * listener running; the new one starts with an undefined orientation, so its first reading in
     * range is always forwarded.
     */
    public void startListening() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationListener(activity, orientationChangedListener);
        orientationListener.enable();
    }


    public void stopListening() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    /**
     * With true, the next landscape reading does not call switchToLandscape; the opposite request
     * is always cleared.
     */
    public void requestLandscape(boolean rotateByData) {
        landscapeRequested = rotateByData;
        portraitRequested = false;
    }


    public void requestPortrait(boolean rotateByData) {
        portraitRequested = rotateByData;
        landscapeRequested = false;
    }


    public static class OrientationListener extends OrientationEventListener {
        public interface OnChangedListener {
            void onChanged(int orientation);
        }

        public final OnChangedListener changedListener;

        public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

        public OrientationListener(Context context, OnChangedListener changedListener) {
            super(context);
            this.changedListener = changedListener;
        }

        // Only angles close to 0/180 (portrait) or 90/270 (landscape) degrees are reported.
        @Override public void onOrientationChanged(int degrees) {
            int orientation;
            // For example, 3 or 178 degrees give portrait, 92 gives landscape, and 45 is ignored;
            // ORIENTATION_UNKNOWN (-1, device lying flat) matches no range and is ignored too.
            if ((degrees >= 0 && degrees < 5) || (degrees > 355 && degrees <= 360) ||
                    (degrees > 175 && degrees < 185)) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else if ((degrees > 265 && degrees < 275) || (degrees > 85 && degrees < 95)) {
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
    }
}
