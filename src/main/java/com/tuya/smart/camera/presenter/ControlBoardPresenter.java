/*
 * Drives the control board under the camera view, which switches between live preview and playback
 * of recorded data. Page changes from ControlBoardLayout go to requestShift2Monitor or
 * requestShift2PlayBack; both ask for confirmation if a recording is running. mMode tracks the
 * active mode for the shared status codes. Handler messages from the model refresh the matching UI
 * and handle taps on functions such as snapshot, record, talk-back and PTZ; the storage and audio
 * actions first check runtime permissions.
 */
package com.tuya.smart.camera.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.model.ControlBoardModel;
import com.tuya.smart.camera.model.IControlBoardModel;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.tuya.smart.camera.view.ICameraPanelView;
import com.tuya.smart.camera.view.IControlBoardView;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.ControlBoardLayout;
import com.calverex.smart.utils.DialogUtil;

import java.util.List;

import com.calverex.smart.utils.ToastUtil;

public class ControlBoardPresenter extends BasePresenter {

    /**
     * Interval in milliseconds (30 s) between playback-time refreshes for the ruler view.
     */
    private static final int MESSAGE_DELAY_HUGE = 30000;
    /**
     * Self-rescheduling message: each time it is handled it posts itself again after
     * MESSAGE_DELAY_HUGE.
     */
    private static final int MSG_RULER_VIEW_UPDATE_MINUTE = 9013;
    private Context mContext;
    private IControlBoardView mView;
    private ICameraPanelView mCameraView;
    private IControlBoardModel mModel;
    /**
     * Supplies the year, month and day used when the playback page is selected.
     */
    private CalendarManager mCalendarManager;

    public ControlBoardPresenter(final Context context, IControlBoardView view, ICameraPanelView cameraPanelView, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mCameraView = cameraPanelView;
        mCalendarManager = mCameraView.getCalendManager();
        mModel = new ControlBoardModel(context, mHandler, devId);
        // The same preview and playback function lists later returned by the getters are passed
        // here, with a listener that sends page switches and function taps back into this
        // presenter and the model.
        mView.initWidget(mModel.getPreviewFuncList(), mModel.getPlaybackFuncList(), new ControlBoardLayout.OnControlBoardListener() {
            @Override
            public void onMonitorPageSelected() {
                requestShift2Monitor();
            }

            @Override
            public void onPlaybackPageSelected() {
                // If the selected year equals SELECTED_WRONG_YEAR (-3), the calendar is reset to
                // today before the date is read, so playback always gets a real date.
                if (mCalendarManager.getSelectedYear() == SELECTED_WRONG_YEAR) {
                    mCalendarManager.resetSelectCurrentDay();
                }
                requestShift2PlayBack(mCalendarManager.getSelectedYear(), mCalendarManager.getSelectedMonth(), mCalendarManager.getSelectedDay());
            }

            @Override
            public void onFuncClick(String opCode) {
                mModel.onFuncClick(opCode);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Unlike the settings presenter, the base presenter is torn down first, then the model is
        // destroyed and its reference dropped.
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
        mModel = null;
    }

    // 0: preview (monitor) mode, 1: playback mode
    private int mMode = 0;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2018:
            case 2019:
            case 2020:
                // These shared codes refresh whichever page is active, chosen by mMode.
                if (mMode == 0) {
                    mView.updatePreviewUIstatus();
                } else {
                    mView.updatePlayBackUIstatus();
                }
                break;
            case 2021:
            case 2022:
            case 2023:
            case 2024:
            case 2047:
                mView.updatePreviewUIstatus();
                break;
            case 2025:
                // Entering playback: tabs are unlocked and mMode becomes 1 before the playback UI
                // is refreshed.
                mView.lockedPageTab(false);
                mMode = 1;
                mView.updatePlayBackUIstatus();
                break;
            case 2026:
            case 2045:
            case 2046:
                mView.updatePlayBackUIstatus();
                break;
            case 2033:
                connectCallback(msg);
                break;
            case 2039:
                mView.updatePlayBackUIstatus();
                break;
            case 2041:
                monitorCallback(msg);
                break;
            case 2048:
                mCameraView.toast(R.string.fail);
                break;
            case 2049:
                handleProxyCloudActivity(msg);
                break;

            case 2050:
                mCameraView.toast(R.string.ty_network_error);
                break;
            case MSG_RULER_VIEW_UPDATE_MINUTE:
                mModel.requestCurrentBackDataTime();
                // Once posted, the loop repeats every 30 s until shift2BackDataPlay or playMonitor
                // removes it.
                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE,MESSAGE_DELAY_HUGE);
                break;
            case 91291:// 显示日历
                handleShowClanderClick();
                break;
            case 91292:// 前往云存储
                handleGoCloudClick(msg);
                break;
            case 91293:// 双向对讲被点击
                handleTalkBack(msg);
                break;
            case 91294:// 录制按钮被点击
                handleRecordClick(msg);
                break;
            case 91295:// 抓拍按钮被点击
                handleSnapClick(msg);
                break;
            case 91296:
                handlePTZClick();
                break;
            case 91297:
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                break;
            case 91298:
                handleBlubClick();
                break;
            default:
                return super.handleMessage(msg);

        }
        return true;
    }

    private void connectCallback(Message msg) {
        // Only arg1 == 1 has an effect: tabs are locked and the UI is refreshed by whether the
        // model is monitoring; other values are ignored.
        if(msg.arg1 == 1){
            mView.lockedPageTab(true);
            if (mModel.isMonitoring()) {
                mView.updatePreviewUIstatus();
            } else {
                mView.updatePlayBackUIstatus();
            }
        }
    }

    private void monitorCallback(Message msg) {
        // A zero arg1 means preview started: mMode returns to 0 and tabs are unlocked; other
        // values change nothing.
        if (msg.arg1 == 0) {
            mMode = 0;
            mView.updatePreviewUIstatus();
            mView.lockedPageTab(false);
        }
    }

    private void handleBlubClick() {
        mModel.operateBulb();
    }


    public void handleProxyCloudActivity(Message msg) {
        // msg.obj must be a Result whose payload is a status string; "running" opens the cloud
        // list, and any other value, null included, opens the cloud setup screen.
        final Result result = (Result) msg.obj;
        final String status = (String) result.getObj();
        if ("running".equals(status)) {
            mCameraView.gotoCloudListActivity();
        } else {
            mCameraView.gotoBuildCloudActivity();
        }
    }

    private void handleGoCloudClick(Message msg) {

    }

    private void handleShowClanderClick() {
        mCameraView.showCalander();
    }

    private void handlePTZClick() {
        mCameraView.showPTZDialog();
    }

    public void handleSnapClick(Message msg) {
        // requestPermission (request code 10) must return true before anything happens; storage
        // permission is then checked again, the target path comes from msg.obj, and the current
        // time in milliseconds names the file.
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10,
                R.string.pps_open_storage)) {

            if (PermissionUtils.hasStoragePermission()) {
                String path = (String) msg.obj;
                mCameraView.startLoading();
                mModel.snapShoot(path, String.valueOf(System.currentTimeMillis()));
            } else {
                ToastUtil.showToast(mContext, R.string.pps_not_storage);
            }
        }
    }

    public void handleRecordClick(Message msg) {
        // Toggles recording: loading is shown first, a running recording is stopped without a
        // storage check, and only a new recording needs storage permission and the path in
        // msg.obj.
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10,
                R.string.pps_open_storage)) {

            mCameraView.startLoading();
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
    }

    public void handleTalkBack(Message msg) {
        // Toggles talk-back after the audio request (code 11); stopping needs no further check,
        // and starting needs hasAudioPermission.
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11,
                R.string.pps_open_recording)) {

            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            } else {
                if (PermissionUtils.hasAudioPermission())
                    mModel.startTalkBack();
                else
                    ToastUtil.showToast(mContext, R.string.pps_not_recording);
            }
        }
    }

    public void requestShift2Monitor() {
        // Does nothing when preview is already running.
        if (!mModel.isMonitoring()) {
            if (mModel.isRecording()) {
                // While recording, a confirm dialog appears. Confirming stops the recording and
                // starts the preview; cancelling switches the page back to the other mode.
                DialogUtil.customDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip),
                        mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mModel.stopVideoRecord();
                            playMonitor();
                        } else {
                            // Cancelling returns the page widget to playback, because the user had
                            // already swiped to the preview page.
                            mView.shift2PlayBackMode();
                        }
                    }
                }).show();
            } else {
                playMonitor();
            }
        }
    }

    private static final int SELECTED_WRONG_YEAR = -3;

    public void requestShift2PlayBack(final int year, final int month, final int day) {
        // Does nothing when playback is already running; otherwise it behaves like
        // requestShift2Monitor but targets a date.
        if (!mModel.isBackPlaying()) {
            if (mModel.isRecording()) {
                DialogUtil.customDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip),
                        mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mModel.stopVideoRecord();
                            shift2BackDataPlay(year, month, day);
                        } else {
                            // On cancel, both the board and the camera panel are switched back to
                            // the monitor mode.
                            mView.shift2MoniterMode();
                            mCameraView.shift2MoniterMode();
                        }
                    }
                }).show();

            } else {
                shift2BackDataPlay(year, month, day);
            }
        }
    }


    private void shift2BackDataPlay(int year, int month, int day) {
        // The loading indicator and the end of the ruler loop come before any SD-card check, so
        // every branch below starts with a stopped ruler and a loading view.
        mCameraView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if (mModel.isMonitoring()) {
            mModel.stopPlayMonitor();
        }
        // stateSDCard is read once per branch. State 1 either plays data already loaded for that
        // day or asks the model to query the day; 2, 4 and 5 each show their own no-playback
        // message; any other state leaves only the loading view.
        if (1 == mModel.stateSDCard()) {//有卡
            boolean has = mModel.isCurrentDataBackDataStart(year, month, day);
            if (!has) {
                mModel.backDataInquiryByDay(year, month, day);
            } else {
                // The day string from CalendarManager is the key for both playback and the ruler
                // time pieces.
                String today = CalendarManager.getDayString(year, month, day);
                playBackDataUpdateView(today);
            }
        } else if (2 == mModel.stateSDCard()) {
            //SD卡错误，不支持回看
            mCameraView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errmsg_record_play_failed), false);
            mCameraView.showFormatSDCardDialog();
        } else if (4 == mModel.stateSDCard()) {
            mCameraView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_sdcard_format), false);
        } else if (5 == mModel.stateSDCard()) {
            mCameraView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_nosdcard), false);
        }
    }


    private void playMonitor() {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        // Whatever the model is playing is stopped first; preview is then started only if the
        // model does not report monitoring afterwards.
        mModel.stop();
        if (!mModel.isMonitoring()) {
            mCameraView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            mModel.playMonitor(mCameraView.getCameraView());
        }
    }

    private void playBackDataUpdateView(String day) {
        // Playback starts first, then the ruler is filled with that day's recorded time pieces.
        mModel.play(mCameraView.getCameraView(), day);
        List<TimePieceBean> list = mModel.getBackDataTimePiece(day);
        mCameraView.updateRulerView(list);

    }

    /**
     * Returns the same model lists that were given to initWidget in the constructor.
     */
    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }

    public List<ControlFuncBean> getPlaybackDataList() {
        return mModel.getPlaybackFuncList();
    }
}
