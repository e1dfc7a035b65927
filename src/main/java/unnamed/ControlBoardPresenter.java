/*
 * Two constructors serve two panel families. The first wires the doorbell's control view and
 * camera view, and the second wires the white panel's board and page views, leaving the other pair
 * null; later branches pick their target by which pair is non-null. Both hand the base presenter's
 * mHandler to a new ControlBoardModel, whose messages arrive in handleMessage. Taps go out through
 * onFuncClick and come back as click messages, gated by storage or audio permission checks.
 * onDestroy releases the model and must be the last call.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.doorbell.model.ControlBoardModel;
import com.tuya.smart.camera.doorbell.model.IControlBoardModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.camera.whitepanel.view.ITYControlBoardView;

import java.util.List;

/**
 * The older doorbell panel's control grid (talk, record, snapshot, motion monitor, playback): the
 * grid's taps go to the doorbell's control board model, whose messages come back here and update
 * the grid and the panel.
 */
public class ControlBoardPresenter extends BasePresenter {
    private final Context context;
    private final IControlBoardView view;
    private final IDoorBellCameraView cameraView;
    private IControlBoardModel model;
    /** The white panel's board and page (the doorbell's two views are null there). */
    private ITYControlBoardView boardView;
    private ITYCameraPanelView panelView;

    public ControlBoardPresenter(Context context, IControlBoardView view, IDoorBellCameraView cameraView, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        this.cameraView = cameraView;
        // The model posts its results to mHandler, and they come back through handleMessage below.
        this.model = new ControlBoardModel(context, mHandler, devId);
    }

    public ControlBoardPresenter(Context context, ITYControlBoardView boardView, ITYCameraPanelView panelView, String devId) {
        super(context);
        this.context = context;
        // view and cameraView are final, so this constructor must set them to null, and that null
        // sends later branches to boardView and panelView.
        this.view = null;
        this.cameraView = null;
        this.boardView = boardView;
        this.panelView = panelView;
        this.model = new ControlBoardModel(context, mHandler, devId);
    }

    public List<ControlFuncBean> getPreviewList() {
        return model.getPreviewFuncList();
    }

    /** The white panel's playback page shows the same functions as its live page. */
    public List<ControlFuncBean> getPlaybackList() {
        return model.getPreviewFuncList();
    }

    public void resume() {
    }

    /**
     * Stops a recording in progress when the page pauses, so recording doesn't go on while the
     * panel is hidden.
     */
    public void pause() {
        if (model.isRecording()) {
            model.stopVideoRecord();
        }
    }

    /**
     * This returns the same list as getPreviewList; all three getters ask the model again on each
     * call.
     */
    public List<ControlFuncBean> getControlFuncs() {
        return model.getPreviewFuncList();
    }

    public void onFuncClick(String funcKey) {
        model.onFuncClick(funcKey);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every what, handled or not, so no message goes on to another handler.
        switch (msg.what) {
            case 2017:
                hideLoading();
                if (cameraView != null) {
                    // msg.obj must be a String here; it is shown as the toast's text.
                    cameraView.showToast((String) msg.obj);
                } else {
                    ToastUtil.showToast(context, (String) msg.obj);
                }
                break;
            // These five codes both end loading and refresh the grid, while 2033 and 2041 only
            // refresh.
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
                hideLoading();
                refresh(msg);
                break;
            case 2033:
            case 2041:
                refresh(msg);
                break;
            case ControlBoardModel.MSG_SNAP_CLICK:
                if (storageGranted()) {
                    // msg.obj is handed back to the model as a String, with the current time in
                    // milliseconds as the second argument.
                    model.snapShot((String) msg.obj, String.valueOf(System.currentTimeMillis()));
                }
                break;
            case ControlBoardModel.MSG_RECORD_CLICK:
                // A tap during recording stops it with no permission check; only starting needs
                // storage.
                if (model.isRecording()) {
                    model.stopVideoRecord();
                } else if (storageGranted()) {
                    model.startVideoRecord((String) msg.obj, String.valueOf(System.currentTimeMillis()));
                }
                break;
            case ControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY:
                if (view != null) {
                    view.openMotionMonitor(model.getDevId());
                } else {
                    // Without the doorbell view, the white panel constructor was used, so
                    // boardView is the target.
                    boardView.openMotionSetting(model.getDevId());
                }
                break;
            case ControlBoardModel.MSG_TALK_CLICK:
                talk();
                break;
            case ControlBoardModel.MSG_PLAYBACK_CLICK:
                // The panel's playback opener (it marks the page as left and opens the playback panel).
                if (cameraView != null) {
                    cameraView.hideScreenOperator();
                } else {
                    boardView.showSecondPage();
                }
                break;
        }
        return true;
    }

    private void hideLoading() {
        if (cameraView != null) {
            cameraView.hideLoading();
        } else {
            panelView.hideLoading();
        }
    }

    private boolean storageGranted() {
        // This check has two steps. If requestPermission (code 1001, storage rationale) returns
        // false, the action stops silently. If it passes but hasStoragePermission fails, a toast
        // explains and the action is dropped.
        if (!PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1001,
                CameraStringIds.pps_open_storage)) {
            return false;
        }
        if (!PermissionUtils.hasStoragePermission()) {
            ToastUtil.showToast(context, CameraStringIds.pps_not_storage);
            return false;
        }
        return true;
    }

    private void talk() {
        // This uses the same two-step check with request code 1002, and stopping talk-back also
        // sits behind it, unlike stopping a recording.
        if (!PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, 1002,
                CameraStringIds.pps_open_recording)) {
            return;
        }
        if (model.isTalking()) {
            model.stopTalkBack();
        } else if (PermissionUtils.hasAudioPermission()) {
            model.startTalkBack();
        } else {
            ToastUtil.showToast(context, CameraStringIds.pps_not_recording);
        }
    }

    private void refresh(Message msg) {
        // Only arg1 == 0 redraws the grid; any other arg1 leaves it as it is.
        if (msg.arg1 == 0) {
            if (view != null) {
                view.refreshControls();
            } else {
                boardView.refreshPreviewList();
            }
        }
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        model = null;
        super.onDestroy();
    }
}
