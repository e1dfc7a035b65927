/*
 * Links the page's PTZ pads and zoom buttons to whichever camera view is bound. bindCameraView
 * shows only the controls that camera supports and sets the target for later touches. The touch
 * listeners forward presses to that camera and do nothing when none is bound. The constructor
 * looks up every control in the activity, so the activity's layout must already be set when this
 * is built.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;

/**
 * The newest multi-camera panel's PTZ and zoom controls (the page's own: portrait under the grid, landscape over
 * it), shown for a focused camera that has them and sent to it.
 */
public class MultiPtzAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private final MultiControlListener listener;
    private final NewUIPTZControlView ptzPortrait;
    private final NewUIPTZControlView ptzLandscape;
    private final View zoomPortrait;
    private final View landscapeLayout;
    /**
     * Null until a camera is bound; both listeners read it on every touch, so rebinding retargets
     * them at once.
     */
    private MultiCameraView cameraView;

    public MultiPtzAssist(CameraMultiActivity activity, IMultiPresenter presenter, MultiControlListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
        ptzPortrait = activity.findViewById(CameraViewIds.ptz_control);
        ptzLandscape = activity.findViewById(CameraViewIds.camera_full_ptz);
        zoomPortrait = activity.findViewById(CameraViewIds.platform_control);
        landscapeLayout = activity.findViewById(CameraViewIds.camera_full_ptz_layout);
        // All four zoom buttons, portrait and full-screen, share one listener, which tells enlarge
        // from shrink by the view id.
        for (int id : new int[]{CameraViewIds.control_enlarge, CameraViewIds.control_shrink,
                CameraViewIds.cloud_platform_full_control_enlarge, CameraViewIds.cloud_platform_full_control_shrink}) {
            activity.findViewById(id).setOnTouchListener(zoomTouchListener);
        }
        // Both pads share one listener, so either orientation steers the same bound camera.
        ptzPortrait.setOnPTZTouchLisenter(ptzTouchListener);
        ptzLandscape.setOnPTZTouchLisenter(ptzTouchListener);
        // Binding null at start hides both portrait controls and the landscape layout until a
        // camera with PTZ or zoom is bound.
        bindCameraView(null);
    }

    public void bindCameraView(MultiCameraView cameraView) {
        this.cameraView = cameraView;
        boolean ptz = cameraView != null && cameraView.canControlPTZ();
        boolean zoom = cameraView != null && cameraView.canControlZoom();
        // The portrait pad and zoom views follow only the camera's abilities; orientation decides
        // nothing here, while the landscape layout also needs the page to be in landscape.
        ptzPortrait.setVisibility(ptz ? View.VISIBLE : View.GONE);
        zoomPortrait.setVisibility(zoom ? View.VISIBLE : View.GONE);
        // In landscape, a camera with zoom but no PTZ still shows this layout, because either
        // ability is enough.
        landscapeLayout.setVisibility(!activity.isPortrait() && (ptz || zoom) ? View.VISIBLE : View.GONE);
    }

    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onTouchEventUp() {
            // Lifting the finger stops any direction the pad started.
            if (cameraView != null) {
                cameraView.stopPtzDirection();
            }
        }

        @Override
        public void onRight() {
            move(PTZDirection.RIGHT);
        }

        @Override
        public void onLeft() {
            move(PTZDirection.LEFT);
        }

        @Override
        public void onUp() {
            move(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            move(PTZDirection.DOWN);
        }
    };

    private void move(PTZDirection direction) {
        if (cameraView != null) {
            cameraView.controlPtz(direction);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With no camera bound the touch is not consumed, so the button gets its normal
            // handling.
            if (cameraView == null) {
                return false;
            }
            int id = v.getId();
            // Only the two enlarge ids zoom in; any other id this listener is attached to zooms
            // out.
            boolean enlarge = id == CameraViewIds.control_enlarge || id == CameraViewIds.cloud_platform_full_control_enlarge;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                cameraView.setPTZFocus(enlarge ? CameraFocus.ENLARGE : CameraFocus.SHRINK);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                cameraView.stopPtzFocus();
            }
            return true;
        }
    };
}
