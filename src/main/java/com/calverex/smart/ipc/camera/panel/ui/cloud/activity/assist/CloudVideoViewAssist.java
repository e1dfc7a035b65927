/*
 * Links the cloud screen's camera view with the presenter through one view callback. When the
 * player view is reported created, the presenter receives it and the view's display settings are
 * applied. Taps go to the screen's VideoViewClick. onResume hands the view already created to the
 * presenter again and shows it.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.view.View;

import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

/**
 * Joins the cloud screen's camera view to the presenter: the created view becomes the presenter's
 * monitor, a tap on it goes to the screen, and resume gives the surface back.
 */
public class CloudVideoViewAssist {

    public interface VideoViewClick {
        void onViewClick();
    }

    private final ICameraCloudPresenter presenter;
    private final String deviceId;
    private final ThingCameraView cameraView;
    private VideoViewClick viewClickListener;

    private final AbsVideoViewCallback viewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            presenter.generateMonitor(view);
            cameraView.setEapilViewTemple(deviceId, 4);
            cameraView.setEapilViewMode(0);
            cameraView.setEapilRenderType(0);
        }

        @Override
        public void videoViewClick() {
            // With no listener set, the tap is dropped.
            if (viewClickListener != null) {
                viewClickListener.onViewClick();
            }
        }
    };

    public CloudVideoViewAssist(CameraCloudActivity activity, ICameraCloudPresenter presenter, String deviceId) {
        this.presenter = presenter;
        this.deviceId = deviceId;
        cameraView = activity.findViewById(R.id.G);
    }

    /** Creates the player view of the SDK provider's type. */
    public void init(int ipcType, VideoViewClick videoViewClick) {
        viewClickListener = videoViewClick;
        // The callback is set before the view is created, so the creation report and later taps
        // reach it.
        cameraView.setViewCallback(viewCallback);
        cameraView.createVideoView(ipcType);
    }

    public void onResume() {
        // createdView is typed Object. Only a real View is made visible; a null result fails the
        // instanceof check and is skipped.
        Object view = cameraView.createdView();
        presenter.generateMonitor(view);
        if (view instanceof View) {
            ((View) view).setVisibility(View.VISIBLE);
        }
        cameraView.onResume();
    }
}
