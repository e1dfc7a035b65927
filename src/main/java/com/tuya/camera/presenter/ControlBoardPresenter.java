/*
 * Drives the camera panel's control board, switching between live preview and recorded playback
 * and handling its buttons. The constructor builds the model on the inherited handler and wires
 * the view's callbacks: page changes call requestShift2Monitor or requestShift2PlayBack, and
 * button ids go to the model's onFuncClick. Click codes 91291 to 91298 arriving in handleMessage
 * open the calendar, the cloud check, talk-back, recording, snapshot, pan-tilt or motion screen,
 * or the light. mMode tells shared status messages which page to refresh. Switching pages while
 * recording first asks the user to confirm stopping the recording.
 */
package com.tuya.camera.presenter;

import com.calverex.smart.camera.utils.PermissionUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.camera.model.ControlBoardModel;
import com.tuya.camera.model.IControlBoardModel;
import com.tuya.smart.camera.base.utils.Constants;
import com.tuya.camera.view.ICameraPanelView;
import com.tuya.camera.view.IControlBoardView;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.camera.widget.ControlBoardLayout;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.utils.DialogUtil;

import java.util.List;

public class ControlBoardPresenter extends BasePresenter {
    /**
     * Posted by this presenter to itself: each one asks the model for the current playback time
     * and posts itself again 30 seconds later. Both page switches remove any pending one first.
     */
    private static final int MSG_RULER_VIEW_UPDATE_MINUTE = 9013;

    private IControlBoardModel mModel;
    private IControlBoardView mView;
    private Context mContext;
    private CalendarManager mCalendarManager;
    private ICameraPanelView mCameraView;

    private int mMode = 0;// 0,preview  1,backdata play

    public ControlBoardPresenter(Context context, IControlBoardView view,
                                 ICameraPanelView cameraPanelView, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mCameraView = cameraPanelView;
        // The calendar manager comes from the panel view, so the date the user picks there is the
        // date used for playback.
        mCalendarManager = mCameraView.getCalendManager();
        mModel = new ControlBoardModel(context, mHandler, devId);
        mView.initWidget(mModel.getPreviewFuncList(), mModel.getPlaybackFuncList(),
                new ControlBoardLayout.OnControlBoardListener() {

                    @Override
                    public void onMonitorPageSelected() {
                        requestShift2Monitor();
                    }

                    @Override
                    public void onPlaybackPageSelected() {
                        // When the calendar reports year -3, it is reset to the current day first,
                        // so the playback request uses today's date.
                        if (mCalendarManager.getSelectedYear() == -3) {
                            mCalendarManager.resetSelectCurrentDay();
                        }
                        requestShift2PlayBack(mCalendarManager.getSelectedYear(), mCalendarManager.getSelectedMonth(),
                                mCalendarManager.getSelectedDay());
                    }

                    @Override
                    public void onFuncClick(String funcId) {
                        mModel.onFuncClick(funcId);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2018:
            case 2019:
            case 2020:
            case 2033:
                // These codes refresh whichever page mMode marks as active: 0 refreshes preview,
                // anything else refreshes playback.
                if (mMode == 0) {
                    mView.updatePreviewUIstatus();
                } else {
                    mView.updatePlayBackUIstatus();
                }
                break;
            // These codes always refresh the preview page, whatever the mode.
            case 2021:
            case 2022:
            case 2023:
            case 2024:
            case 2047:
                mView.updatePreviewUIstatus();
                break;
            case 2025:
                // Playback mode is recorded here, so later shared status messages refresh the
                // playback page.
                mMode = 1;
                mView.updatePlayBackUIstatus();
                break;
            case 2041:
                monitorCallback(msg);
                break;
            case 2039:
                mView.updatePlayBackUIstatus();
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
            // Keeps the 30-second cycle going until a page switch removes it.
            case MSG_RULER_VIEW_UPDATE_MINUTE:
                mModel.requestCurrentBackDataTime();
                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE, 30 * 1000);
                break;
            case 91291:
                handleShowClanderClick();
                break;
            case 91292:
                handleGoCloudClick(msg);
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
            case 91296:
                handlePTZClick();
                break;
            case 91297:
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                break;
            case 91298:
                handleBlubClick();
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void monitorCallback(Message msg) {
        // An arg1 of 0 counts as success and switches mMode back to preview; any other value
        // leaves the mode and the UI as they are.
        Boolean isSucc = (msg.arg1 == 0);
        if (isSucc) {
            mMode = 0;
            mView.updatePreviewUIstatus();
        }
    }

    private void handleBlubClick() {
        mModel.operateBulb();
    }


    public void handleProxyCloudActivity(Message msg) {
        Result result = (Result) msg.obj;
        String serviedStatus = (String) result.getObj();
        // Only the exact status "running" opens the cloud video list; any other value opens the
        // cloud setup page.
        if ("running".equals(serviedStatus)) {
            mCameraView.gotoCloudListActivity();
        } else {
            mCameraView.gotoBuildCloudActivity();
        }
    }

    private void handleGoCloudClick(Message msg) {
        // Queries the cloud service using the camera uuid and the SDK's signed-in user id.
        mModel.getCloudServied(mModel.getUUid(), ThingHomeSdk.getUserInstance().getUser().getUid());
    }

    private void handleShowClanderClick() {
        mCameraView.showCalander();
    }

    private void handlePTZClick() {
        mCameraView.showPTZDialog();
    }

    public void handleSnapClick(Message msg) {
        // Runs only when PermissionUtils reports the storage permission granted, asking with
        // request code 10 otherwise. The file name passed to the model is the current time in
        // milliseconds as text.
        if (PermissionUtils.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            String tempPath = (String) msg.obj;
            mCameraView.startLoading();
            mModel.snapShoot(tempPath, String.valueOf(System.currentTimeMillis()));
        }
    }

    public void handleRecordClick(Message msg) {
        if (PermissionUtils.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            mCameraView.startLoading();
            // One button toggles recording: an active recording is stopped, and otherwise a new
            // one starts under the path in msg.obj. The loading state is shown in both cases.
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String tempPath = (String) msg.obj;
                mModel.startVideoRecord(tempPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    public void handleTalkBack(Message msg) {
        // Uses the audio permission with request code 11, then toggles talk-back by the model's
        // current state.
        if (PermissionUtils.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11, R.string.pps_open_recording)) {
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            } else {
                mModel.startTalkBack();
            }
        }
    }

    /**
     * 请求切换到监控
     */
    public void requestShift2Monitor() {
        // Already in live view, so no dialog appears and nothing restarts.
        if (mModel.isMonitoring()) {
            return;
        }

        if (mModel.isRecording()) {
            DialogUtil.customDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirm stops the recording and starts the live view; cancel switches the
                    // view back to playback.
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        mModel.stopVideoRecord();
                        playMonitor();
                    } else {
                        mView.shift2PlayBackMode();
                    }
                }
            }).show();
        } else {
            playMonitor();
        }
    }

    /**
     * 请求切换到回放
     */
    public void requestShift2PlayBack(final int year, final int month, final int day) {
        // Already playing back, so the date change does nothing here.
        if (mModel.isBackPlaying()) {
            return;
        }
        if (mModel.isRecording()) {
            DialogUtil.customDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), "",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The positive button stops the recording and starts playback; cancel moves
                    // both the board and the panel back to the monitor page.
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        mModel.stopVideoRecord();
                        shift2BackDataPlay(year, month, day);
                    } else {
                        mView.shift2MoniterMode();
                        mCameraView.shift2MoniterMode();
                    }
                }
            }).show();
        } else {
            shift2BackDataPlay(year, month, day);
        }
    }

    private void shift2BackDataPlay(int year, final int month, final int day) {
        // Cancels the 30-second time refresh and stops any live view before playback loads, so
        // both never run at once.
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if (mModel.isMonitoring()) {
            mModel.stopPlayMonitor();
        }
        mCameraView.startLoading();

        // When the model reports false, the day's recordings are queried first. When it reports
        // true, the day string from CalendarManager is played at once and its time pieces are
        // drawn.
        boolean isCurrentDataStart = mModel.isCurrentDataBackDataStart(year, month, day);
        if (isCurrentDataStart == false) {
            mModel.backDataInquiryByDay(year, month, day);
        } else {
            String timeStr = CalendarManager.getDayString(year, month, day);
            playBackDataUpdateView(timeStr);
        }
    }

    /**
     * Stops any playback, then starts the live view with loading shown only if it is not already
     * running, so repeated calls do not restart the stream.
     */
    private void playMonitor() {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if (mModel.isBackPlaying()) {
            mModel.stop();
        }
        if (!mModel.isMonitoring()) {
            mCameraView.startLoading();
            mModel.playMonitor(mCameraView.getCameraView());
        }
    }

    private void playBackDataUpdateView(String timeStr) {
        // Playback starts before the time pieces for the same day string are fetched and handed to
        // the panel's ruler.
        mModel.play(mCameraView.getCameraView(), timeStr);
        List<TimePieceBean> pieceBeanList = mModel.getBackDataTimePiece(timeStr);
        mCameraView.updateRulerView(pieceBeanList);
    }

    /**
     * Both getters read the model on every call.
     */
    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }

    public List<ControlFuncBean> getPlaybackDataList() {
        return mModel.getPlaybackFuncList();
    }

}
