/*
 * Presenter for the doorbell control board that builds a ControlBoardModel on the inherited
 * handler, so the model's messages come back through handleMessage. Status codes refresh the board
 * and hide the camera view's loading indicator. Click codes route to snapshot, recording,
 * talk-back, monitor and playback actions. Recording, snapshot and talk-back each request a
 * runtime permission first and drop the click when that request returns false.
 */
package com.tuya.smart.camera.doorbell.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.doorbell.model.ControlBoardModel;
import com.tuya.smart.camera.doorbell.model.IControlBoardModel;
import com.tuya.smart.camera.doorbell.view.IControlBoardView;
import com.tuya.smart.camera.doorbell.view.IDoorBellCameraView;
import com.calverex.smart.camera.utils.PermissionUtils;

import java.util.List;

import com.calverex.smart.utils.ToastUtil;

public class ControlBoardPresenter extends BasePresenter {

    private static final String TAG = "CameraPanelPresenter";

    /**
     * Request codes passed to PermissionUtils.requestPermission, one for storage and one for
     * audio.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 1001;
    public static final int EXTERNAL_AUDIO_REQ_CODE = 1002;

    private Context mContext;
    private IControlBoardModel mModel;
    private IControlBoardView mView;
    private IDoorBellCameraView mCameraView;

    public ControlBoardPresenter(Context context, IControlBoardView itemCameraView, IDoorBellCameraView controlBoardView, String devId) {
        super(context);
        this.mContext = context;
        this.mView = itemCameraView;
        mModel = new ControlBoardModel(context, mHandler, devId);
        mCameraView = controlBoardView;
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        mModel = null;
        super.onDestroy();
    }

    public void onFuncClick(String url) {
        mModel.onFuncClick(url);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 2017 carries a String in obj that is shown as a toast. 2019 to 2023 also hide
            // loading, while 2033 and 2041 only refresh, and the refresh happens only when arg1 is
            // 0.
            case 2017:
                mCameraView.hideLoading();
                mCameraView.showToast((String) msg.obj);
                break;
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
                mCameraView.hideLoading();
                updateLiveUIStatus(msg);
                break;
            case 2033:
            case 2041:
                updateLiveUIStatus(msg);
                break;
            case 91295:
                handleSnapClick(msg);
                break;
            case 91294:
                handleRecordClick(msg);
                break;
            case 91297:
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                break;
            case 91293:
                handleTalkBack(msg);
                break;
            case 91299:
                handlePlaybackClick();
                break;
        }
        // Always reports the message as handled and never calls the base handleMessage.
        return true;
    }

    private void handlePlaybackClick() {
        mCameraView.gotoDoorBellCameraPlaybackActivity();
    }

    public void handleRecordClick(Message msg) {
        if (!PermissionUtils.requestPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                EXTERNAL_STORAGE_REQ_CODE,
                R.string.pps_open_storage)) {
            return;
        }
        // The same click toggles: a running recording is stopped, otherwise one starts after a
        // second storage check. The path comes from msg.obj, and the file name is the current time
        // in milliseconds.
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        } else {
            if (PermissionUtils.hasStoragePermission()) {
                String path = (String) msg.obj;
                mModel.startVideoRecord(path, String.valueOf(System.currentTimeMillis()));
            } else {
                ToastUtil.showToast(mContext, R.string.pps_not_storage);
            }
        }
    }

    public void handleSnapClick(Message msg) {
        if (!PermissionUtils.requestPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                EXTERNAL_STORAGE_REQ_CODE,
                R.string.pps_open_storage)) {
            return;
        }
        // The snapshot uses the path in msg.obj and the current time in milliseconds as its file
        // name.
        if (PermissionUtils.hasStoragePermission()) {
            String path = (String) msg.obj;
            mModel.snapShot(path, String.valueOf(System.currentTimeMillis()));
        } else {
            ToastUtil.showToast(mContext, R.string.pps_not_storage);
        }
    }


    public void handleTalkBack(Message msg) {
        if (!PermissionUtils.requestPermission(mContext,
                Manifest.permission.RECORD_AUDIO,
                EXTERNAL_AUDIO_REQ_CODE,
                R.string.pps_open_recording)) {
            return;
        }
        // Toggles talk-back, starting it only when audio permission is held; otherwise a toast
        // says the permission is missing.
        if (mModel.isTalking()) {
            mModel.stopTalkBack();
        } else {
            if (PermissionUtils.hasAudioPermission()) {
                mModel.startTalkBack();
            } else {
                ToastUtil.showToast(mContext, R.string.pps_not_recording);
            }
        }
    }

    private void updateLiveUIStatus(Message msg) {
        if (msg.arg1 == 0) {
            mView.updateUIStatus();
        }
    }

    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }
}
