/*
 * Presenter for the doorbell playback screen that links a calendar, the playback model and the
 * view. Choosing a calendar day queries that day's recordings; the model reports 2045, and the day
 * key in the reply selects the cached time slices shown in the list. calendManagerShow uses the
 * model's month cache if it has entries, and otherwise queries the current month, whose completion
 * message 2035 fills in the usable days. Orientation changes switch between portrait and full
 * screen, where a delayed message hides the toolbar after 3000 ms idle.
 */
package com.tuya.smart.camera.doorbell.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.doorbell.model.DoorBellCameraPlaybackModel;
import com.tuya.smart.camera.doorbell.model.IDoorBellCameraPlaybackModel;
import com.tuya.smart.camera.doorbell.view.IDoorBellCameraPlaybackView;
import com.tuya.smart.camera.widget.Calendar;
import com.tuya.smart.camera.widget.CalendarManager;
import com.calverex.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public class DoorBellCameraPlaybackPresenter extends BasePresenter {

    private static final String TAG = "DoorBellCameraPlaybackPresenter";
    private IDoorBellCameraPlaybackView mView;
    private IDoorBellCameraPlaybackModel mModel;
    private Context mContext;
    private CalendarManager calendarManager;
    /**
     * False until the first configuration change, so the screen counts as portrait by default.
     */
    private boolean mIsAllScreen = false;
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MESSAGE_DELAY_LONG = 3000; // 闲置时间

    public DoorBellCameraPlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView cameraPlaybackView) {
        super(context);
        this.mView = cameraPlaybackView;
        this.mModel = new DoorBellCameraPlaybackModel(context, mHandler, devId);
        this.mContext = context;
        calendarManager = new CalendarManager(context);
        calendarManager.setOnChooseListener(mOnChooseListener);
    }

    /**
     * Assigned in a field initializer, which runs before the constructor body, so it is non-null
     * when passed to setOnChooseListener.
     */
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
            L.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + overdue);
            // Overdue days are ignored; any other day becomes the selected day, updates the day
            // label and starts the day query.
            if (!overdue) {
                calendarManager.setCurrentSelectedDay(year, month, day);
                mView.updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(year, month, day);
            }
        }
    };

    public void chooseCalenderData(int year, int month, int day) {
        mModel.backDataInquiryByDay(year, month, day);
    }

    public boolean isPortrait() {
        return !mIsAllScreen;
    }

    public void mute() {
        mModel.mute();
    }

    public void onResume() {
        mModel.resumePlayback();
    }

    public void onPause() {
        mModel.pausePlayback();
        // mute() toggles, so checking isMuting first keeps pausing from unmuting audio that is
        // already muted.
        if (!mModel.isMuting()) {
            mModel.mute();
        }
    }

    public void videoViewClick() {
        if (mIsAllScreen) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            // Removing the pending hide before resending restarts the 3000 ms timer, so an earlier
            // tap cannot hide the toolbar early.
            mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // The orientation update runs later as a handler task, and any orientation other than
        // portrait counts as full screen.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsAllScreen = (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT);
                if (mIsAllScreen) {
                    mView.fullScreen();
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mView.portraitScreen();
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });
    }

    public void calendManagerShow() {
        Map<String, List<String>> map = mModel.getDataDaysMapCache();
        // A null or empty cache triggers a fresh month query; the days are added later, when
        // message 2035 arrives.
        if (map == null || map.size() == 0) {
            mModel.getDataDaysMap(calendarManager.getCurYear(), calendarManager.getCurMonth());
        } else {
            calendarManager.addUsableDays(map);
        }
    }

    public String getCurrentDayString() {
        return calendarManager.getTodayString2();
    }

    public void generateCameraView(TutkMoniterVideoView cameraView) {
        mModel.generateCameraView(cameraView);
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void checkDeviceStorage() {
        // Each branch queries stateSDCard again. 1 starts loading and queries today's slices, 2
        // shows a play failure and offers formatting, 4 shows a formatting message, and 5 shows a
        // no-card message; any other value changes nothing.
        if (1 == mModel.stateSDCard()) {
            mView.startVideoLoading(0, R.string.ipc_status_stream);
            mModel.backDataInquiryByDay(calendarManager.getCurYear(),
                    calendarManager.getCurMonth(),
                    calendarManager.getCurDay());
        } else if (2 == mModel.stateSDCard()) {
            mView.showNoplaybackUI(mContext.getResources()
                    .getString(R.string.ipc_errmsg_record_play_failed), false);
            mView.showFormatSDCardDialog();
        } else if (4 == mModel.stateSDCard()) {
            mView.showNoplaybackUI(mContext.getResources()
                    .getString(R.string.ipc_status_sdcard_format), false);
        } else if (5 == mModel.stateSDCard()) {
            mView.showNoplaybackUI(mContext.getResources()
                    .getString(R.string.ipc_status_nosdcard), false);
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public void startPlayback(TimePieceBean timePieceBean) {
        mView.startVideoLoading(0, R.string.ipc_status_stream);
        // Setting playtime to starttime makes playback begin at the start of the chosen slice.
        timePieceBean.setPlaytime(timePieceBean.getStarttime());
        mModel.startPlayback(timePieceBean);
    }

    private void backDataByDayCallbackSucc(Message msg) {
        Result result = (Result) msg.obj;
        if (result.getObj() == null) {
            mView.showNoplaybackUI(mContext.getResources()
                    .getString(R.string.ipc_playback_no_records_today), false);
        } else {
            String time = (String) result.getObj();
            // A null object and the string "none" both mean no records for the day; any other
            // string is used as the key into the day cache.
            if ("none".equals(time)) {
                mView.showNoplaybackUI(mContext.getResources()
                        .getString(R.string.ipc_playback_no_records_today), false);
            } else {
                playBackDataUpdateView(time);
                mView.showPlaybackUI();
            }
        }
    }

    private void playBackDataUpdateView(String time) {
        List<TimePieceBean> list = mModel.getPlaybackDataDayCache(time);
        mView.updatePlaybackTimeList(list);
    }

    private void backDataByDayCallbackFail(Message msg) {

    }

    private void muteCallback(Message msg) {
        // Starts at 1, so a nonzero arg1 also yields 1; with arg1 0, a true obj gives 1 and false
        // gives 2.
        int muteStatus = 1;
        if (msg.arg1 == 0) {
            if ((Boolean) msg.obj) {
                muteStatus = 1;
            } else {
                muteStatus = 2;
            }
        }
        mView.setBtMuteStatus(muteStatus);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2035:
                calendarManager.addUsableDays(mModel.getDataDaysMapCache());
                break;
            case 2025:
                mView.showPlaybackStart();
                break;
            case 2040:
                mView.showPlaybackOver();
                break;
            case 2052:
                mView.startVideoLoading(1, R.string.no_data);
                break;
            case 2046:
                backDataByDayCallbackFail(msg);
                break;
            case 2045:
                backDataByDayCallbackSucc(msg);
                break;
            case 2024:
                muteCallback(msg);
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
        }
        // After local handling, the message is also passed to the base handler.
        return super.handleMessage(msg);
    }
}
