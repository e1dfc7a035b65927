/*
 * Handles the camera's control board. It turns calendar, talk, record, snapshot and playback
 * clicks, which arrive as Messages, into model calls, and turns the model's replies into loading,
 * toast and board refreshes. It drives two views: the board view, which is redrawn on success, and
 * the camera panel view, which shows loading, toasts and navigation. Storage or microphone
 * permission is checked before record, snapshot and talk. handleMessage consumes every message by
 * returning true.
 */
package com.tuya.smart.camera.toco.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.toco.model.ControlBoardModel;
import com.tuya.smart.camera.toco.model.IControlBoardModel;
import com.tuya.smart.camera.toco.view.ICameraPanelView;
import com.tuya.smart.camera.toco.view.IControlBoardView;
import com.calverex.smart.camera.utils.PermissionUtils;

import java.util.List;

import com.calverex.smart.utils.ToastUtil;

public class ControlBoardPresenter extends BasePresenter {

    private static final String TAG = "ControlBoardPresenter";
    private IControlBoardModel mModel;
    private IControlBoardView mView;
    private Context mContext;
    private ICameraPanelView mCameraView;

    /**
     * The model gets mHandler, so Messages sent to that handler reach handleMessage below.
     */
    public ControlBoardPresenter(Context context, IControlBoardView view, ICameraPanelView cameraView, String devId) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.mModel = new ControlBoardModel(context, mHandler, devId);
        this.mCameraView = cameraView;
    }

    /**
     * mModel is null after this, so no other method may be called afterwards.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        mModel = null;
        super.onDestroy();
    }

    public void onFuncClick(String id) {
        mModel.onFuncClick(id);
    }

    /**
     * Shows loading on the camera view, and asks for the month's recorded days only when the model
     * reports playback mode.
     */
    public void handleClanderClick(Message msg) {
        mCameraView.showLoading();
        if (mModel.isPlayBack()) {
            mModel.getRecPlaybackMonthDays();
        }
    }

    /**
     * Runs only when requestPermission returns true, with request code 10. It stops an active
     * recording, or starts one into the path in msg.obj, passing the current time in milliseconds
     * as the second argument.
     */
    public void handleRecordClick(Message msg) {
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            mCameraView.showLoading();
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String videoPath = (String) msg.obj;
                mModel.startVideoRecord(videoPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * Needs both requestPermission returning true and hasStoragePermission; if only the first
     * holds, it shows the no-storage toast instead of snapping into the path in msg.obj.
     */
    public void handleSnapClick(Message msg) {
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (PermissionUtils.hasStoragePermission()) {
                mCameraView.showLoading();
                String picturePath = (String) msg.obj;
                mModel.snapShot(picturePath);
            } else {
                ToastUtil.showToast(mContext, R.string.pps_not_storage);
            }
        }
    }

    /**
     * Uses request code 11 for the microphone; the talk result comes back among the 2019–2023
     * messages.
     */
    public void handleTalkBack(Message msg) {
        String per = Manifest.permission.RECORD_AUDIO;
        if (PermissionUtils.requestPermission(mContext, per, 11, R.string.pps_open_recording)) {
            mCameraView.showLoading();
            mModel.enableTalk();
        }
    }

    /**
     * The board is redrawn only when arg1 is 0; other results leave it unchanged.
     */
    private void updateLiveUIStatus(Message msg) {
        if (msg.arg1 == 0)
            mView.updateUIStatus();
    }

    /**
     * Model results end the camera view's loading before the board refresh, while the 9129x cases
     * run the click handlers above.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1000:
            case 1001:
                updateLiveUIStatus(msg);
                break;
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
                mCameraView.hideLoading();
                updateLiveUIStatus(msg);
                break;
            // Here msg.obj must be a String, which is shown as the toast text.
            case 2024:
                mCameraView.hideLoading();
                mCameraView.showToast((String) msg.obj);
                break;
            // control board function clicks
            case 91291:
                handleClanderClick(msg);
                break;
            case 91293:
                handleTalkBack(msg);
                break;
            case 91294:
                handleRecordClick(msg);
                break;
            case 91295:
                handleSnapClick(msg);
                break;
            case 91299:
                handlePlaybackClick();
                break;
            default:
                break;
        }

        return true;
    }

    private void handlePlaybackClick() {
        mCameraView.gotoTOCOCameraPlaybackActivity();
    }

    /**
     * Returns the model's list of function entries for the live preview board.
     */
    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }

}
