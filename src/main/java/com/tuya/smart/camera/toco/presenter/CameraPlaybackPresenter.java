/*
 * Drives the camera playback screen. It loads the month's recorded days for the calendar, loads
 * one day's recording pieces, and plays a selected piece on the view's surface. Requests go to the
 * model, which is built with this presenter's mHandler, and the Messages that reach handleMessage
 * update the view. On connect success (1000) the month is fetched; 2056 and 2057 fill the calendar
 * or show "no records"; 2045 stops any playback and refreshes the piece list; 2048, 2054, 2049 and
 * 2055 bind the surface, end loading, or show start failure or end of video. Orientation handling
 * matches the live panel.
 */
package com.tuya.smart.camera.toco.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.smart.camera.toco.model.CameraPlaybackModel;
import com.tuya.smart.camera.toco.model.ICameraPlaybackModel;
import com.tuya.smart.camera.toco.view.ICameraPlaybackView;
import com.tuya.smart.camera.widget.CalendarManager;

import java.util.List;
import java.util.Map;

public class CameraPlaybackPresenter extends BasePresenter {

    /**
     * Posted 3000 ms after entering landscape and cancelled on returning to portrait; handling it
     * hides the toolbar.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MESSAGE_DELAY_SHORT = 1000;
    private static final int MESSAGE_DELAY_LONG = 3000;

    private ICameraPlaybackView mView;
    private ICameraPlaybackModel mModel;

    protected String mDevid;

    /**
     * Starts true and is rewritten only inside the runnable posted by onConfigurationChanged.
     */
    boolean isPortrait = true;

    public CameraPlaybackPresenter(Context context, Intent intent, ICameraPlaybackView view) {
        super(context);
        this.mView = view;
        // The same key as CameraPanelPresenter.EXTRA_CAMERA_UUID, written as a literal.
        this.mDevid = intent.getStringExtra("extra_camera_uuid");
        this.mModel = new CameraPlaybackModel(context, mHandler, mDevid);
    }

    public void setCurrentDate(String currentDate) {
        mModel.setCurrentDate(currentDate);
    }

    /**
     * Shows the date-loading text and asks the model for the month's recorded days.
     */
    public void getPlaybackMonth() {
        mView.startVideoLoading(R.string.ipc_riqi);
        mModel.getRecPlaybackMonthDaysCache();
    }

    public void videoViewClick() {
        if (!isPortrait) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public String getDevId() {
        return mDevid;
    }

    /**
     * Does nothing when the chosen day equals the model's current time string, so picking the same
     * day again does not refetch.
     */
    public void chooseCalenderData(int year, int month, int day) {
        String currentDate = CalendarManager.getDayString(year, month, day);
        if (!currentDate.equals(mModel.getCurrentTime())) {
            mModel.setCurrentDate(currentDate);
            mModel.getCurrentDaysTime();
            mView.setCurrentDay(currentDate);
        }
    }

    /**
     * A null map and an empty map both trigger a fetch, and 2056 later fills the calendar;
     * otherwise the cached map is shown at once.
     */
    public void calendManagerShow() {
        Map<String, List<String>> dataDayBeans = mModel.getDataDaysMap();
        if (dataDayBeans == null || dataDayBeans.size() == 0) {
            mModel.getRecPlaybackMonthDaysCache();
        } else {
            mView.updateCalender(dataDayBeans);
        }
    }

    /**
     * Always passes the message on to the base handler after its own case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                connectCallback(msg);
                break;
            case 2045:
                handleMsgDateByDataSuc(msg);
                break;
            case 2046:
                handleMsgDateByDataFail(msg);
                break;
            case 2048:
                handleMsgPlaybackStartSucs(msg);
                break;
            case 2054:
                handleMsgPlaybackIframe();
                break;
            case 2049:
                handleMsgPlaybackStartFail();
                break;
            case 2055:
                handleMsgPlaybackOver();
                break;
            case 2056:
                handleMsgDateByMonthSuc();
                break;
            case 2057:
                handleMsgDateByMonthFail();
                break;
            case 2024:
                muteCallback(msg);
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Ignored unless the view is in front. arg1 of 0 starts the month fetch; anything else shows
     * the connect failure.
     */
    private void connectCallback(Message msg) {
        if (mView.isFront()) {
            if (msg.arg1 == 0) {
                getPlaybackMonth();
            } else {
                mView.startErrorVideoLoading(R.string.ipc_errmsg_stream_connectfail);
            }
        }
    }

    /**
     * Shares its effect with the day failure, so both show the no-records text and refresh the
     * list.
     */
    private void handleMsgDateByMonthFail() {
        mView.startErrorVideoLoading(R.string.ipc_playback_no_records_today);
        mView.updatePlaybackTimeList();
    }

    private void handleMsgDateByMonthSuc() {
        mView.updateCalender(mModel.getDataDaysMap());
    }

    private void handleMsgDateByDataFail(Message msg) {
        mView.startErrorVideoLoading(R.string.ipc_playback_no_records_today);
        mView.updatePlaybackTimeList();
    }

    private void handleMsgPlaybackIframe() {
        mView.stopVideoLoading();
    }

    private void handleMsgPlaybackOver() {
        mView.startErrorVideoLoading(R.string.ipc_video_end);
    }

    /**
     * Successful playback start attaches the current surface to the model.
     */
    private void handleMsgPlaybackStartSucs(Message msg) {
        mModel.onChangeSurface(mView.getSurface());
    }

    private void handleMsgPlaybackStartFail() {
        mView.startErrorVideoLoading(R.string.ipc_status_stream_failed);
    }

    private void handleMsgRequestDay() {
        mModel.getCurrentDaysTime();
    }

    /**
     * Stops any running playback and shows loading, then refreshes the list, so the new day's
     * pieces replace the old ones.
     */
    private void handleMsgDateByDataSuc(Message msg) {
        mView.startVideoLoading(R.string.ipc_status_stream);
        mModel.stopPlayback();
        mView.updatePlaybackTimeList();
    }

    public List<RecTimePiecesBean> getPlaybackDataDayCache() {
        return mModel.getPlaybackDataDayCache();
    }

    /**
     * Loading is shown first, so a missing connection overwrites it with the failure text.
     * Otherwise the piece's file is played, after stopping first when the model's state is 1.
     */
    public void startPlayback(RecTimePiecesBean timePiecesBean) {
        mView.startVideoLoading(R.string.ipc_status_stream);
        if (!mModel.isConnect()) {
            mView.startErrorVideoLoading(R.string.ipc_status_stream_failed);
        } else if (mModel.getCurrentState() == 1){
            // a playback is already running, stop it first
            mModel.stopPlayback();
            mModel.startPlayback(timePiecesBean.getFile());
        } else {
            mModel.startPlayback(timePiecesBean.getFile());
        }
    }

    private void muteCallback(Message msg) {
        if (msg.arg1 == 0) {
            int muteMode = (Integer) msg.obj;
            mView.setBtMuteStatus(muteMode);
        } else {
            mView.showToast(R.string.fail);
        }
    }

    public void muteClick() {
        int muteMode = mModel.getMuteValue();
        if (muteMode == 0) {
            mModel.enableMute(1);
        } else if (muteMode == 1) {
            mModel.enableMute(0);
        }
    }

    public void onChangeSurface() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mModel.onChangeSurface(mView.getSurface());
            }
        });
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                if (!isPortrait) {
                    mView.landscapeScreen();
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mView.protraitScreen();
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });
    }

    /**
     * Playback is stopped on pause; onResume does not restart it and only refreshes the list or
     * refetches.
     */
    public void onPause() {
        mModel.stopPlayback();
    }

    /**
     * When connected, a non-null cache, even an empty one, just refreshes the list, while a null
     * cache requests the day's times. When not connected it only connects, and message 1000
     * continues with the month fetch.
     */
    public void onResume() {
        if (mModel.isConnect()){
            List<RecTimePiecesBean> timePieceBeans = mModel.getPlaybackDataDayCache();
            if (timePieceBeans != null){
                mView.updatePlaybackTimeList();
            } else {
                handleMsgRequestDay();
            }
        } else {
            mModel.connect();
        }
    }

    /**
     * Model teardown runs before the base teardown.
     */
    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }

}
