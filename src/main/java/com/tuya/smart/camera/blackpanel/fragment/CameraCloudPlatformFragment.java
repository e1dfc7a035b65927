package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;

/**
 * The black panel's pan-tilt tab, under the live video: a direction pad that turns the camera
 * while it is held and stops it when let go, through the panel's presenter. A camera without
 * pan-tilt shows no pad.
 */
public class CameraCloudPlatformFragment extends Fragment {

    private static final String EXTRA_DEV_ID = "extra_camera_uuid";

    private NewUIPTZControlView ptzView;

    public static CameraCloudPlatformFragment getInstance(String devId) {
        CameraCloudPlatformFragment fragment = new CameraCloudPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEV_ID, devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CameraPanelPresenter presenter() {
        return getActivity() instanceof CameraPanelActivity ? ((CameraPanelActivity) getActivity()).mPresenter : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ptzView = new NewUIPTZControlView(inflater.getContext());
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        root.addView(ptzView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        CameraPanelPresenter presenter = presenter();
        if (presenter == null || !presenter.isSupportPTZ()) {
            ptzView.setVisibility(View.GONE);
        }
        ptzView.setOnPTZTouchLisenter(new NewUIPTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onDown() {
                turn(PTZDirection.DOWN);
            }

            @Override
            public void onLeft() {
                turn(PTZDirection.LEFT);
            }

            @Override
            public void onRight() {
                turn(PTZDirection.RIGHT);
            }

            @Override
            public void onTouchEventUp() {
                CameraPanelPresenter presenter = presenter();
                if (presenter != null) {
                    presenter.stopPTZ();
                }
            }

            @Override
            public void onUp() {
                turn(PTZDirection.UP);
            }
        });
        return root;
    }

    private void turn(PTZDirection direction) {
        CameraPanelPresenter presenter = presenter();
        if (presenter != null) {
            presenter.setPointDirection(direction);
        }
    }
}
