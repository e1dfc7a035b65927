/*
 * Drives the pan-tilt and zoom controls for the selected camera view, showing a portrait or
 * landscape set depending on the activity's orientation. The owner hands in the target with
 * setCameraView and calls updateControlsVisibility. That visibility pass decides which controls
 * appear and which get the shared touch listeners. Both listeners forward presses to the camera
 * view and do nothing while it is null.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiPTZAssist {
    private final IMultiPresenter presenter;
    private CameraMultiActivity activity;

    private View landscapeContainer;
    private NewUIPTZControlView ptzControlPortrait;
    private View zoomContainer;
    private ImageView zoomInPortraitButton;
    private ImageView zoomOutPortraitButton;
    private ImageView zoomInLandscapeButton;
    private ImageView zoomOutLandscapeButton;
    private NewUIPTZControlView ptzControlLandscape;
    private MultiCameraView cameraView;

    public MultiPTZAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        this.presenter=presenter;
        this.activity=activity;
        initViews();
    }

    private void bindViews() {
        landscapeContainer = activity.findViewById(R.id.o0);
        ptzControlPortrait = (NewUIPTZControlView) activity.findViewById(R.id.L7);

        zoomContainer = activity.findViewById(R.id.y7);
        zoomInPortraitButton = (ImageView) activity.findViewById(R.id.y2);
        zoomOutPortraitButton = (ImageView) activity.findViewById(R.id.z2);
        zoomInLandscapeButton = (ImageView) activity.findViewById(R.id.l2);
        zoomOutLandscapeButton = (ImageView) activity.findViewById(R.id.m2);
        ptzControlLandscape = (NewUIPTZControlView) activity.findViewById(R.id.n0);
    }

    private void initViews() {
        bindViews();
        // The portrait PTZ control is animated into view right after binding, using a dimension
        // resource cast to int. updateControlsVisibility may hide it again.
        ptzControlPortrait.setVisibilityAnim(true, (int) activity.getResources().getDimension(com.calverex.dimencompat.R.dimen.q));
    }


    /**
     * In portrait the show flag is ignored, and visibility depends only on what the camera view
     * supports. In landscape, show false hides only the landscape PTZ container and leaves the
     * landscape zoom buttons as they were. With no camera view set, all three capability flags
     * stay false, so every control behind a capability check is hidden.
     */
    public void updateControlsVisibility(boolean show) {
        boolean isPortrait = activity.isPortrait();
        boolean canControlPTZ = false;
        boolean canControlZoom = false;
        boolean isStreaming = false;

        MultiCameraView cameraView=this.cameraView;
        if (cameraView != null) {
            canControlPTZ = cameraView.canControlPTZ();
            canControlZoom = cameraView.canControlZoom();
            isStreaming = cameraView.isStreaming();
        }

        if (isPortrait) {
            landscapeContainer.setVisibility(View.GONE);
            ptzControlLandscape.setOnPTZTouchLisenter(null);

            if (canControlPTZ) {
                ptzControlPortrait.setVisibility(View.VISIBLE);
                // The PTZ listener is attached only when the view reports it is not streaming.
                // Otherwise null is passed, which removes any listener set earlier.
                ptzControlPortrait.setOnPTZTouchLisenter(isStreaming ? null : ptzTouchListener);
            } else {
                ptzControlPortrait.setVisibility(View.GONE);
                ptzControlPortrait.setOnPTZTouchLisenter(null);
            }

            if (canControlZoom) {
                zoomContainer.setVisibility(View.VISIBLE);
                zoomInPortraitButton.setVisibility(View.VISIBLE);
                zoomOutPortraitButton.setVisibility(View.VISIBLE);
                // The zoom buttons are shown whether or not the view is streaming, but the touch
                // listener is attached only when it is not.
                if (!isStreaming) {
                    zoomInPortraitButton.setOnTouchListener(zoomTouchListener);
                    zoomOutPortraitButton.setOnTouchListener(zoomTouchListener);
                }
            } else {
                zoomContainer.setVisibility(View.GONE);
                zoomInPortraitButton.setVisibility(View.GONE);
                zoomOutPortraitButton.setVisibility(View.GONE);
                zoomInPortraitButton.setOnTouchListener(null);
                zoomOutPortraitButton.setOnTouchListener(null);
            }
        } else {
            // Switching to landscape only hides the portrait PTZ control and zoom buttons; their
            // listeners are not changed here.
            ptzControlPortrait.setVisibility(View.GONE);
            zoomInPortraitButton.setVisibility(View.GONE);
            zoomOutPortraitButton.setVisibility(View.GONE);

            if (show) {
                if (canControlPTZ) {
                    landscapeContainer.setVisibility(View.VISIBLE);
                    ptzControlLandscape.setOnPTZTouchLisenter(isStreaming ? null : ptzTouchListener);
                } else {
                    landscapeContainer.setVisibility(View.GONE);
                }

                if (canControlZoom) {
                    zoomInLandscapeButton.setVisibility(View.VISIBLE);
                    zoomOutLandscapeButton.setVisibility(View.VISIBLE);
                    if (!isStreaming) {
                        zoomInLandscapeButton.setOnTouchListener(zoomTouchListener);
                        zoomOutLandscapeButton.setOnTouchListener(zoomTouchListener);
                    }
                } else {
                    zoomInLandscapeButton.setVisibility(View.GONE);
                    zoomOutLandscapeButton.setVisibility(View.GONE);
                    zoomInLandscapeButton.setOnTouchListener(null);
                    zoomOutLandscapeButton.setOnTouchListener(null);
                }
            } else {
                landscapeContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Null is allowed, since the visibility pass and every listener callback check for it. The
     * listeners read this field at press time, so presses reach a newly set view even before
     * updateControlsVisibility runs again.
     */
    public void setCameraView(MultiCameraView cameraView) {
        this.cameraView = cameraView;
    }


    public void setPtzEnabled(boolean enabled) {
        ptzControlLandscape.setEnabled(enabled);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * updateControlsVisibility hands it out. Each direction callback issues one controlPtz call,
     * and movement is ended by stopPtz when the finger lifts.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onDown() {
            if (cameraView != null) {
                cameraView.controlPtz(PTZDirection.DOWN);
            }
        }

        @Override
        public void onLeft() {
            if (cameraView != null) {
                cameraView.controlPtz(PTZDirection.LEFT);
            }
        }

        @Override
        public void onRight() {
            if (cameraView != null) {
                cameraView.controlPtz(PTZDirection.RIGHT);
            }
        }

        @Override
        public void onTouchEventUp() {
            if (cameraView != null) {
                cameraView.stopPtz();
            }
        }

        @Override
        public void onUp() {
            if (cameraView != null) {
                cameraView.controlPtz(PTZDirection.UP);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int viewId = v.getId();
            if (viewId == R.id.y2 || viewId == R.id.l2) {
                // A cancelled press stops the focus like a release.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (cameraView != null) {
                            cameraView.setPTZFocus(CameraFocus.ENLARGE);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (cameraView != null) {
                            cameraView.stopPtzFocus();
                        }
                        break;
                }
            } else if (viewId == R.id.z2 || viewId == R.id.m2) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (cameraView != null) {
                            cameraView.setPTZFocus(CameraFocus.SHRINK);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (cameraView != null) {
                            cameraView.stopPtzFocus();
                        }
                        break;
                }
            }
            return true;
        }
    };

}
