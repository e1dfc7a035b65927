/*
 * Wires the page's camera view to the presenter: once the view creates its monitor, the presenter
 * gets it to draw the playback on. initVideoView must run before playback starts, because it sets
 * the callbacks and then asks the view to create its video view. onResume hands the view's monitor
 * to the presenter again before resuming the view, and onPause only pauses the view. All methods
 * do nothing when the layout has no camera view.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * The SD card page's video: the camera view that the playback is drawn on (its monitor handed to
 * the presenter when made), its taps and zoom, and its pause and resume with the page.
 */
public class PlaybackVideoViewAssist {

    private final IPlayBackPresenter presenter;
    private final String devId;
    /**
     * Null when the layout lacks this view; every method checks it.
     */
    private final ThingCameraView cameraView;

    public interface VideoViewClick {
        void onClick();
    }

    public PlaybackVideoViewAssist(Activity activity, View rootView, IPlayBackPresenter presenter, String devId) {
        this.presenter = presenter;
        this.devId = devId;
        this.cameraView = rootView.findViewById(R.id.G);
    }

    /**
     * The callback and zoom listener are set before createVideoView, so an onCreated that follows
     * creation is not missed.
     */
    public void initVideoView(int sdkProvider, int rotateAngle, VideoViewClick click, OnRenderZoomListener zoomListener) {
        if (cameraView == null) {
            return;
        }
        cameraView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object monitor) {
                // The presenter renders the playback into this monitor; without this hand-over it
                // has nothing to draw on.
                presenter.generateMonitor(monitor);
            }

            @Override
            public void videoViewClick() {
                // A tap on the video is passed on only when a click handler was given.
                if (click != null) {
                    click.onClick();
                }
            }
        });
        cameraView.setZoomListener(zoomListener);
        cameraView.createVideoView(sdkProvider);
    }

    /**
     * Limits how far the user can zoom the video.
     */
    public void setMaxScale(float maxScale) {
        if (cameraView != null) {
            cameraView.setMaxScaleFactor(maxScale);
        }
    }

    /**
     * Sets the zoom to this exact factor, as when a scale is restored from the page's state.
     */
    public void setScale(float scale) {
        if (cameraView != null) {
            cameraView.setExactScaleFactor(scale);
        }
    }

    public void onResume() {
        if (cameraView != null) {
            // Handing the current monitor over before the view resumes lets the presenter draw on
            // it as soon as the view is live again.
            presenter.generateMonitor(cameraView.createdView());
            cameraView.onResume();
        }
    }

    /**
     * Pauses only the view; the presenter keeps the monitor it was given.
     */
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
    }
}
