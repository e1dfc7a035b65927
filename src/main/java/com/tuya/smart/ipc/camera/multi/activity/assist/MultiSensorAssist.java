/*
 * Follows the device's physical orientation and asks the activity to switch between portrait and
 * landscape layouts, but only while the system auto-rotate setting is on. OrientationListener
 * turns raw sensor degrees into a portrait or landscape code and passes on changes only.
 * changedListener then checks the code against landscapeMode and portraitMode, which the activity
 * sets through setLandscape and setPortrait, to skip a switch already in effect. enable must be
 * called to start listening, and disable stops it.
 */
package com.tuya.smart.ipc.camera.multi.activity.assist;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

public class MultiSensorAssist {

    public final CameraMultiActivity activity;
    public final IMultiPresenter presenter;

    /**
     * Null until enable is first called; replaced on each enable.
     */
    public OrientationListener orientationListener;
    /**
     * A true flag suppresses the matching switch call; each orientation event clears the flag of
     * the opposite mode.
     */
    public boolean landscapeMode;
    public boolean portraitMode;
    public final OrientationListener.OnChangedListener changedListener = new OrientationListener.OnChangedListener() {
        @Override
        public void onChanged(int orientation) {
            // Read on every event, so toggling auto-rotate in system settings takes effect without
            // re-enabling.
            if (!isAutoRotateEnabled()) {
                return;
            }
            if (orientation == OrientationListener.SCREEN_ORIENTATION_PORTRAIT) {
                landscapeMode = false;
                // Example: with portraitMode true, turning the device upright makes no
                // switchToPortrait call and only clears landscapeMode.
                if (!portraitMode) {
                    activity.switchToPortrait();
                }
            } else if (orientation == OrientationListener.SCREEN_ORIENTATION_LANDSCAPE) {
                portraitMode = false;
                if (!landscapeMode) {
                    activity.switchToLandscape();
                }
            }
        }
    };

    public MultiSensorAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public boolean isAutoRotateEnabled() {
        // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; a missing setting defaults to 0 and
        // counts as off.
        int settingValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean systemRotateEnabled = settingValue == 1;
        return systemRotateEnabled;
    }

    public void disable() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void enable() {
        if (orientationListener != null) {
            // The old listener stops before replacement, so two listeners never feed
            // changedListener; the new one starts with lastOrientation 0, so its first recognised
            // reading is always reported.
            orientationListener.disable();
        }
        orientationListener = new OrientationListener(activity, changedListener);
        orientationListener.enable();
    }

    public void setLandscape(boolean landscape) {
        // Clearing portraitMode lets a later portrait event call switchToPortrait again.
        this.landscapeMode = landscape;
        this.portraitMode = false;
    }

    public void setPortrait(boolean portrait) {
        this.portraitMode = portrait;
        this.landscapeMode = false;
    }

    public static class OrientationListener extends OrientationEventListener {

        /**
         * Codes passed to OnChangedListener; inside onOrientationChanged, 0 means no clear
         * orientation.
         */
        private static final int SCREEN_ORIENTATION_PORTRAIT = 1;
        private static final int SCREEN_ORIENTATION_LANDSCAPE = 2;
        /**
         * Last code reported, used to drop repeats; readings that map to 0 leave it unchanged.
         */
        public int lastOrientation = 0;
        public final OnChangedListener changedListener;

        public interface OnChangedListener {

            void onChanged(int orientation);
        }

        public OrientationListener(Context context, OnChangedListener listener) {
            super(context);
            this.changedListener = listener;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int normalOrientation = 0;
            // Portrait means within five degrees of upright or upside down, and landscape within
            // five degrees of 90 or 270; e.g. 92 maps to landscape, while 45 and the unknown
            // reading -1 map to 0 and are ignored.
            if ((orientation >= 0 && orientation < 5)
                    || (orientation > 355 && orientation <= 360)
                    || (orientation > 175 && orientation < 185)) {
                normalOrientation = SCREEN_ORIENTATION_PORTRAIT;
            } else if ((orientation > 265 && orientation < 275)
                    || ((orientation > 85 && orientation < 95))) {
                normalOrientation = SCREEN_ORIENTATION_LANDSCAPE;
            }
            // Example: 88 reports landscape, 45 is then ignored, and 92 matches lastOrientation
            // and reports nothing.
            if (normalOrientation != 0 && normalOrientation != lastOrientation) {
                lastOrientation = normalOrientation;
                if (changedListener != null) {
                    changedListener.onChanged(normalOrientation);
                }
            }
        }
    }
}
