package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.utils.DialogUtil;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;

/**
 * The newest multi-camera panel's operations on its focused camera: sound, snapshot, talk and record, and the
 * check before the page leaves while that camera records (the user confirms stopping it, as the camera panel asks).
 */
public class MultiOperateAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private MultiCameraView cameraView;

    public MultiOperateAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void bindCameraView(MultiCameraView cameraView) {
        this.cameraView = cameraView;
    }

    public void showSavedTips(String devId, String tips) {
        activity.showToast(tips);
    }

    /** Sound on (0) or off (1), the other way round from now. */
    public void switchSound(Activity activity) {
        if (cameraView != null) {
            cameraView.switchPlayMode(ICameraP2P.PLAYMODE.LIVE, cameraView.getMute() == 1 ? 0 : 1);
        }
    }

    public void snapshot(Activity activity) {
        if (cameraView != null) {
            cameraView.captureSnapshot(activity);
        }
    }

    /** Starts the focused camera's talk; false when it could not start (no camera, no microphone permission). */
    public boolean prepareTalk(Activity activity) {
        return cameraView != null && cameraView.startTalk(activity);
    }

    public void startTalk() {
        prepareTalk(activity);
    }

    public void stopTalk() {
        if (cameraView != null) {
            cameraView.stopTalk();
        }
    }

    public void stopRecord() {
        if (cameraView != null && cameraView.isRecording()) {
            cameraView.stopRecord();
        }
    }

    public void stopVideo() {
        if (cameraView != null) {
            cameraView.pause();
        }
    }

    /** The focused camera stops playing its sound when the page comes back or goes. */
    public void resetState() {
        if (cameraView != null && cameraView.getMute() == 0) {
            cameraView.switchPlayMode(ICameraP2P.PLAYMODE.LIVE, 1);
        }
    }

    public void confirmIfOperating(final RecordDialogConfirmCallback callback) {
        if (cameraView == null || !cameraView.isRecording()) {
            callback.onConfirm();
            return;
        }
        DialogUtil.createConfirmDialog(activity, activity.getString(StringRes5.point_out),
                activity.getString(StringRes5.pps_video_shift_tip),
                activity.getString(StringRes5.Confirm),
                activity.getString(StringRes5.cancel), "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            stopRecord();
                            callback.onConfirm();
                        }
                    }
                }).show();
    }
}
