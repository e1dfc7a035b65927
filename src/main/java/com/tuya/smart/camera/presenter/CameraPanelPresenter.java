/*
 * Connects a camera panel view to a camera operate model: user actions become model calls, and the
 * model's asynchronous results come back as Handler messages that are turned into view updates.
 * The model is built with this presenter's handler, so results reach handleMessage, which routes
 * each message code to a private callback. The same handler also runs self-rescheduling timers for
 * record time, resolution, temperature, humidity, the playback ruler and SD-format progress.
 * Shared state includes the play mode (live monitor or back-data playback), the full-screen flag,
 * the pause flags that onPause saves for onResume, and a wake-up failure flag.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ZZPlayInfoBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.model.CameraOperateModel;
import com.tuya.smart.camera.model.ICameraOperateMode;
import com.tuya.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.tuya.smart.camera.view.ICameraPanelView;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.CalendarManager2;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.tutk.view.TutkMoniterVideoView;
import com.calverex.stencil.utils.MessageUtil;
import com.syteno.stencil.widget.ProgressView;

import java.util.List;

import com.calverex.smart.utils.ToastUtil;

public class CameraPanelPresenter extends BasePresenter {
    public static final String DEV_ID = "devId";
    private static final String TAG = "CameraPresenterDemo";
    public static final String EXTRA_CAMERA_NAME = "extra_camera_name";
    public static final String EXTRA_CAMERA_PRODUCT_ID = "extra_camera_product_id";
    /**
     * Product id compared in checkDeviceOnline; a device reporting this id skips the online and
     * wireless-wake checks and connects straight away.
     */
    private static final String pid = "6XYuEoTdn7599A4x";
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    public static final String EXTRA_CAMERA_DEVID = "extra_camera_devid";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String DOORBELL_CAMERA = "doorbell";


    /**
     * Values of mMode; connectIPCCallback, connectPlaybackCallback and displayElectricView branch
     * on which one is set.
     */
    public static final int MODE_MONITOR = 0;//echo mode
    public static final int MODE_BACK_DATA = 1;//backDataPlay mode
    /**
     * Used by updateCache to wrap between month 1 and month 12 when stepping across a year
     * boundary.
     */
    private static final int MONTH_IN_YEAR = 12;
    /**
     * Battery thresholds for displayElectricView: 20 gets the low icon, 50 the medium icon, and 66
     * or more the full icon.
     */
    private static final int BATTERY_PERCENT_LOW = 34;
    private static final int BATTERY_PERCENT_MEDIUM = 66;
    private static final int FULL_PERCENT = 100;
    /**
     * Index of the day in the date array from CalendarManager2, whose elements 0, 1 and 2 are
     * passed on as year, month and day.
     */
    private static final int DATE_END_INDEX = 2;
    private static final int TIME_SPACE = 150;
    private static final int MESSAGE_DELAY_SHORT = 1 * 1000;
    private static final int MESSAGE_DELAY_MEDIUM = 2 * 1000;
    private static final int MESSAGE_DELAY_LONG = 3 * 1000;
    /**
     * How long enableWirelessWake waits for a wake reply before wakeUpTimeOutCallBack declares
     * failure.
     */
    private static final int WAITING_WAKE_UP_TIME = 10000;
    private static final int MESSAGE_DELAY_HUGE = 30 * 1000;
    /**
     * Codes for messages this presenter posts to its own handler, as opposed to the results the
     * model sends back.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MSG_RULER_VIEW_UPDATE_MINUTE = 9013;
    private static final int MSG_UPDATE_RESOLUTION_FACTOR = 9014;
    private static final int MSG_REQUEST_WIFI_SIGNAL = 9015;
    private static final int MSG_REQUEST_TEMPERATURE = 9016;
    private static final int MSG_REQUEST_HUMIDITY = 9017;
    /**
     * Handled by the literal case 1025 in handleMessage, which asks the model for SD-format
     * progress.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    /**
     * Handled by the literal case 9018, which runs wakeUpTimeOutCallBack.
     */
    private static final int MSG_WAITING_WAKE_UP = 9018;
    public static final int REQUEST_CODE_WRITE_SETTINGS = 908;
    public static final int REQUEST_CAMERA_SETTING = 909;
    /**
     * Passed to the model's stopVideoRecord: mode 0 is used when leaving recording for another
     * action or pausing, and mode 1 by the public stopVideoRecord.
     */
    public static final int STOP_RECORD_MODE0 = 0;
    public static final int STOP_RECORD_MODE1 = 1;
    /**
     * Number of back-to-back wake requests enableWirelessWake sends before it starts the timeout.
     */
    private static final int WAKE_TIMES = 4;



    private ICameraPanelView mView;
    private ICameraOperateMode mModel;
    private CalendarManager2 mCalendarManager2;
    private Context mContext;
    /**
     * Set when the wake wait times out, so that the next wake reply (case 2050) is swallowed once
     * instead of changing the layout a second time.
     */
    boolean wakeUpFail;

    /**
     * Set when a day query finds no records while playback is running and playback is paused
     * quietly; the next successful day query resumes playback and clears it.
     */
    private boolean isPause = false;
    /**
     * Set by onPause for whichever stream was running, then read and cleared by onResume;
     * mIsPauseBackPlaying is also read by onActivityResult after an SD format.
     */
    private boolean mIsPauseMonitoring = false;
    private boolean mIsPauseBackPlaying = false;
    /**
     * True in landscape; the toolbar auto-hide timers run only while this is set.
     */
    private boolean mIsAllScreen = false;

    private int mMode = 0;

    /**
     * The model receives the base presenter's handler, which is how its results arrive in
     * handleMessage.
     */
    public CameraPanelPresenter(Context context, String devid, ICameraPanelView view) {
        super(context);
        wakeUpFail = false;
        mContext = context;
        mView = view;
        mModel = new CameraOperateModel(context, mHandler, devid);
        mCalendarManager2 = new CalendarManager2();
    }

    public void checkCameraVersion() {
        mModel.checkCameraVersion();
    }

    /**
     * Takes one of three paths: the fixed pid connects at once; an online device that supports
     * wireless wake but is not awake is woken first; an offline device gets the no-device UI and
     * its polling timers are cancelled.
     */
    public void checkDeviceOnline() {
        if (pid.equals(getProductId())) {
            connect();
        } else {
            if (mModel.getIsOnline()) {
                if ((isSupportWirelessWake() && !isWirelessWake())) {
                    mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_awake));
                    enableWirelessWake();
                } else {
                    connect();
                }

            } else {
                mView.noDeviceOnline();
                removeMessage();
            }

        }

    }

    public void initPanel() {
        mView.initControlPanel();
    }

    public boolean isSupportWirelessWake() {
        return mModel.isSupportWirelessWake();
    }

    public boolean isWirelessWake() {
        return mModel.isWirelessWake();
    }

    /**
     * If the device is not yet awake, sends the wake request WAKE_TIMES (4) times and arms a 10 s
     * timeout, which is cancelled by the wake replies in cases 2050 and 2051. If it is already
     * awake, connects and drops the wake layout.
     */
    public void enableWirelessWake() {
        if (!mModel.isWirelessWake()) {
            for (int i = 0; i < WAKE_TIMES; i++) {
                mModel.enableWirelessWake();
            }
            Log.d(TAG, "wakeup --------------");
            mHandler.sendEmptyMessageDelayed(MSG_WAITING_WAKE_UP, WAITING_WAKE_UP_TIME);
        } else {
            connect();
            mView.removeWakeUpLayout();
        }
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public String getUuid() {
        return mModel.getUUID();
    }

    public String getDevId() {
        return mModel.getDevId();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    /**
     * Shows the connecting message before the model starts connecting; connectIPCCallback then
     * either starts a stream or shows the failure.
     */
    public void connect() {
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_errmsg_stream_connect));
        mModel.connectIPC();
    }

    /**
     * Toggles talkback. Starting it needs audio permission, and without permission only a toast is
     * shown and the model is not touched.
     */
    public void talkBackClick() {
        if (mModel.isTalkBacking()) {
            mModel.stopTalkBack();
        } else {
            if (PermissionUtils.hasAudioPermission()) {
                mModel.startTalkBack();
            } else {
                ToastUtil.showToast(mContext, R.string.pps_not_recording);
            }

        }
    }

    public void muteClick() {
        mModel.mute();
    }

    /**
     * The model replies through seekCallback, which hides the loading indicator and toasts success
     * or failure.
     */
    public void backVideoSeek(String time) {
        mView.startLoading();
        mModel.seekBackVideo(time);
    }

    public void backVideoSeek2(TimePieceBean timePieceBean) {
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mModel.seekBackVideo2(timePieceBean);
    }


    /**
     * Stops the ruler timer and the live stream before loading a day. If the model already has a
     * start for that day, the day key is rebuilt from the date and played from cache; otherwise
     * the day is queried and backDataByDayCallbackSucc continues.
     */
    private void shift2BackDataPlay(int year, int month, int day) {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if (mModel.isMonitoring()) {
            mModel.stopPlayMonitor();
        }
        mView.startLoading();
        String key = mModel.getCurrentDataBackDataStart(year, month, day);
        if (TextUtils.isEmpty(key)) {
            mModel.backDataInquiryByDay(year, month, day);
        } else {
            key = CalendarManager.getDayString(year, month, day);
            playBackDataUpdateView(key);
        }

    }

    /**
     * Does nothing while already monitoring. While recording, a confirm dialog appears: Confirm
     * only stops the recording, and any other button puts the view back into playback mode.
     * Without a recording, monitoring starts directly.
     */
    public void requestShift2Monitor() {
        if (!mModel.isMonitoring()) {
            if (mModel.isRecording()) {
                DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                        mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm),
                        mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    mModel.stopVideoRecord(STOP_RECORD_MODE0);
                                } else {
                                    mView.shift2PlayBackMode();
                                }
                            }
                        }).show();
            } else {
                playMonitor();
            }


        }
    }

    /**
     * Stops back playback and the ruler timer first, so that only one stream feeds the camera
     * view.
     */
    private void playMonitor() {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if (mModel.isBackPlaying()) {
            mModel.stop();
        }
        if (!mModel.isMonitoring()) {
            mView.startLoading();
            mModel.playMonitor(mView.getCameraView());
        }
    }

    /**
     * Queries recordings for the chosen calendar day; the result arrives in the day callbacks.
     */
    public void chooseCalenderData(int year, int month, int day) {
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mModel.backDataInquiryByDay(year, month, day);
    }


    /**
     * Play/pause toggle for back playback: pauses if playing, otherwise resumes.
     */
    public void backVideoPlayClick() {
        if (mModel.isBackPlaying()) {
            mModel.pause();
        } else {
            mModel.resume();
        }

    }


    public void operateBulb(boolean isOpen) {
        mModel.operateBulb(isOpen);
    }


    public void showBackDataCalender(int curYear, int curMonth) {
        mModel.backDataInitInquiry(curYear, curMonth);
    }

    /**
     * Prefetches the month next to the one shown. Month 1 with isPre gives month 12 of curYear -
     * 1; month 12 without isPre gives month 1 of curYear + 1; month 6 gives 5 or 7 of the same
     * year.
     */
    public void updateCache(int curYear, int curMonth, boolean isPre) {
        int cacheYear = curYear;
        int cacheMonth = curMonth;
        if (isPre) {
            if (curMonth == 1) {
                cacheMonth = MONTH_IN_YEAR;
                cacheYear--;
            } else {
                cacheMonth--;
            }
        } else {
            if (curMonth == MONTH_IN_YEAR) {
                cacheMonth = 1;
                cacheYear++;
            } else {
                cacheMonth++;
            }
        }
        mModel.backDataInquiry(cacheYear, cacheMonth);
    }

    /**
     * A zero arg1 is success, and obj carries the new muting flag: muted maps to 1 and unmuted to
     * 2, the same codes uiStatusUpdate uses. Any failure shows state 1.
     */
    private void muteCallback(Message msg) {
        int muteMode;
        if (msg.arg1 == 0) {
            boolean isMuting = (boolean) msg.obj;
            if (isMuting) {
                muteMode = 1;
            } else {
                muteMode = 2;
            }
        } else {
            muteMode = 1;
        }
        mView.setBtMuteStatus(muteMode, mModel.isMonitoring());
    }

    /**
     * The quality flag sits inside a Result wrapper here, unlike monitorQualityShiftCallback,
     * where obj is the Boolean itself.
     */
    private void qualityUpdate(Message msg) {
        Result result = (Result) msg.obj;
        boolean isHigh = (Boolean) result.getObj();
        mView.updateMonitorQualityBt(isHigh);
    }

    /**
     * Only a successful switch (arg1 0) changes the quality button; a failure leaves it as it was.
     */
    private void monitorQualityShiftCallback(Message msg) {
        if (msg.arg1 == 0) {
            boolean isHigh = (Boolean) msg.obj;
            mView.updateMonitorQualityBt(isHigh);
        }
    }


    private void seekCallback(Message msg) {
        mView.stopLoading();
        if (msg.arg1 == 0) {
            mView.toast(R.string.success);
        } else {
            mView.toast(R.string.fail);
        }


    }

    /**
     * Always resets the play button to 1. Two specific error codes get their own no-playback
     * messages, and any other code changes nothing else.
     */
    private void playBackDataFailCallback(Message msg) {
        mView.setBtPlayStatus(1);
        Result result = (Result) msg.obj;
        if ("-14".equals(result.errorCode)) {
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.pps_flashback_used), false);
        } else if ("-1".equals(result.errorCode)) {
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errmsg_record_play_failed), false);
        }
    }

    /**
     * Cancels the pending resolution refresh so a stale width and height are not shown during the
     * quality switch.
     */
    public void monitorQualityShift() {
        mHandler.removeMessages(MSG_UPDATE_RESOLUTION_FACTOR);
        mModel.monitorQualityShift(mView.getCameraView());
    }


    /**
     * Dispatches model results and self-posted timers by message code. Every message, handled here
     * or not, is also passed to the base handler afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2033: {
                connectIPCCallback(msg);
                break;
            }
            // Recording saved: stops the record timer (2036). If obj carries a play request, it is
            // re-posted as 2038, so requestPlayDeal switches to the mode that was waiting on the
            // recording.
            case 2020: {
                mView.stopLoading();
                mModel.stopRecordTime();
                mView.toast(R.string.pps_video_saved);
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                if (msg.obj instanceof ZZPlayInfoBean) {
                    mHandler.sendMessage(MessageUtil.getMessage(2038, msg.obj));
                }
                break;
            }
            case 2017: {
                snapCallback(msg);
                break;
            }
            // Recording failed: stops the recording through mode 1 and halts the per-second record
            // timer.
            case 2018: {
                mView.stopLoading();
                mView.toast(R.string.fail);
                mView.stopRecordRefresh();
                stopVideoRecord();
                mHandler.removeMessages(2036);
                break;
            }
            // Recording started: schedules the first record-time tick one second later; case 2036
            // then keeps itself going.
            case 2019: {
                mView.stopLoading();
                mView.startRecordRefresh();
                mHandler.sendEmptyMessageDelayed(2036, 1000);
                break;
            }

            // Talkback button state 2 is active and 1 is idle, the same values uiStatusUpdate
            // uses.
            case 2022: {
                mView.setBtTalkbackStatus(2);
                mView.toast(R.string.success);
                break;
            }
            case 2021: {
                mView.setBtTalkbackStatus(1);
                mView.toast(R.string.fail);
                break;
            }
            case 2023: {//麦克关了，在恢复原来的样式
                mView.setBtTalkbackStatus(1);
                break;
            }

            // Wake reply. After a timeout the flag absorbs this reply once. Otherwise the timeout
            // is cancelled, and the p2p state and wake flag decide between removing the wake
            // layout, showing wake success, or disconnecting and prompting to wake again.
            case 2050: {
                if (wakeUpFail) {
                    wakeUpFail = false;
                } else {
                    mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                    if (5 == mModel.currentP2pState()) {
                        mView.removeWakeUpLayout();
                    } else if (mModel.isWirelessWake()) {
                        mView.enableWirlessAwakeSucc();
                    } else {
                        mModel.disconnectIPC();
                        mView.showWirelessWake();
                    }
                }
                break;
            }

            // Wake failure reported by the model; cancels the timeout so that failure is not shown
            // a second time.
            case 2051: {
                mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                mView.enableWirlessAwakeFail();
                break;
            }

            case 9018: {
                wakeUpTimeOutCallBack();
                break;
            }
            case 2024: {
                muteCallback(msg);
                break;
            }
            // Playback started: moves the ruler to the time in obj when present, resumes a paused
            // playback, and shows play state 2, which uiStatusUpdate uses for active back
            // playback.
            case 2025: {
                if (msg.obj != null) {
                    mView.updateCurrentRulerViewScale((Long) msg.obj);
                }
                if (mModel.isPlaybackPause()) {
                    mModel.resume();
                }
                mView.shift2PlayBackMode();
                mView.setBtPlayStatus(2);
                break;
            }
            // Stops ruler polling. The play button goes back to 1 only when the model still
            // reports existing playback data.
            case 2026: {//播放回放完毕
                mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
                if (mModel.isExistPlaybackData()) {
                    mView.setBtPlayStatus(1);
                }
                break;
            }
            case 2035: {
                mView.updateCalender(mModel.getBackDataCache());
                break;
            }

            case 2027: {
                seekCallback(msg);
                break;
            }


            case 2041: {
                monitorCallback(msg);
                break;
            }
            case 2045: {//跳到了回放
                backDataByDayCallbackSucc(msg);
                break;
            }
            case 2046: {
                backDataByDayCallbackFail(msg);
                break;
            }
            case 2038: {
                requestPlayDeal(msg);
                break;
            }
            case 2040: {
                mView.showPlaybackOverUI(mContext.getResources().getString(R.string.ipc_video_end));
                break;
            }
            // Record-time tick: adds one to the count and shows it, then reposts itself every 1000
            // ms until case 2020 or 2018 removes it.
            case 2036: {
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                mHandler.sendEmptyMessageDelayed(2036, 1000);
                break;
            }

            case 2054: {
                connectPlaybackCallback();
                break;
            }

            // Redraws the resolution as width*height, for example 1280*720, every 2 s until
            // removeMessage or monitorQualityShift cancels it.
            case 9014: {//处理分辨率问题
                mView.updateResolutionFactor(mModel.getWidth() + "*" + mModel.getHeight());
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION_FACTOR, MESSAGE_DELAY_MEDIUM);
                break;
            }
            case 2014: {
                qualityUpdate(msg);
                break;
            }
            case 2016: {
                monitorQualityShiftCallback(msg);
                break;
            }
            // Asks for the SD-format progress; the reply is handled by updateSDFormatCallback
            // under code 2066.
            case 1025: {
                mModel.requestSDFormatPercent();
                break;
            }
            case 2066: {
                updateSDFormatCallback(msg);
                break;
            }
            // With arg1 1, shows the model's text. Otherwise, progress polling starts one second
            // later.
            case 2080: {
                if (msg.arg1 == 1) {
                    ToastUtil.showToast(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            }
            case 2081: {
                versionCheckSuccCallback(msg);
                break;
            }
            case MSG_HIDE_SCREEN_OPERATE: {
                mView.screenToolBarShow(false);
                break;
            }
            // While back-data plays, asks the model for the current playback time every 30 s;
            // shift2BackDataPlay, playMonitor, case 2026 and removeMessage stop it.
            case MSG_RULER_VIEW_UPDATE_MINUTE: {
                mModel.requestCurrentBackDataTime();
                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE, MESSAGE_DELAY_HUGE);
                break;
            }
            case MSG_REQUEST_WIFI_SIGNAL: {
                mModel.requestWifiSignal();
                break;
            }
            case MSG_REQUEST_TEMPERATURE: {
                mModel.queryTemperature();
                break;
            }
            case MSG_REQUEST_HUMIDITY: {
                mModel.queryHumidity();
                break;
            }
            case 2000: {
                updateWifiSignalCallback(msg);
                break;
            }
            // The failure variant passes null, so the view clears the signal display.
            case 1999: {
                updateWifiSignalCallback(null);
                break;
            }
            // Temperature and humidity are polled again every 3 s whether a reply succeeds or
            // fails, so one start from displayTemperatureAndHumdity keeps polling until
            // removeMessage.
            case 2001: {
                updateTemperatureSignalCallback(msg);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_TEMPERATURE, MESSAGE_DELAY_LONG);
                break;
            }
            case 2002: {
                updateHumiditySignalCallback(msg);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_HUMIDITY, MESSAGE_DELAY_LONG);
                break;
            }
            case 2003: {
                updateTemperatureSignalCallback(null);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_TEMPERATURE, MESSAGE_DELAY_LONG);
                break;
            }
            case 2004: {
                updateHumiditySignalCallback(null);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_HUMIDITY, MESSAGE_DELAY_LONG);
                break;
            }
            // Time arrives in the int arg1 and is widened to long for the ruler.
            case 2043: {
                long time = msg.arg1;
                L.d(TAG, "time " + time);
                mView.updateCurrentRulerViewScale(time);
                break;
            }
            case 2053: {
                mView.stopVideoLoading(1, "");
                mView.setBtPlayStatus(2);
                break;
            }
            // Keeps the loading overlay while back-data playback is over, so the end-of-video UI
            // is not replaced.
            case 2052: {
                if (!(getPlayMode() == MODE_BACK_DATA && mModel.isPlaybackOver())) {
                    mView.stopVideoLoading(1, "");
                }
                break;
            }
            case 2049: {
                displayElectricView();
                break;
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * Once playback is connected in back-data mode, queries the day CalendarManager2 currently
     * holds, so a reconnect reloads the same day.
     */
    private void connectPlaybackCallback() {
        if (getPlayMode() == MODE_BACK_DATA) {
            int[] curDate = mCalendarManager2.getCurrentDateArray();
            mModel.backDataInquiryByDay(curDate[0], curDate[1], curDate[DATE_END_INDEX]);
        }
    }

    /**
     * Marks the wake attempt as failed before showing the prompt; the flag lets a late wake reply
     * be ignored.
     */
    private void wakeUpTimeOutCallBack() {
        wakeUpFail = true;
        mView.showWirelessWake();
        mView.enableWirlessAwakeFail();
    }

    /**
     * Created on demand by formatSDcard and released by updateSDFormatCallback when progress
     * finishes.
     */
    private ProgressView mProgressView;

    /**
     * Shows a non-cancelable progress dialog before formatting starts; progress comes from the
     * 1025 and 2066 polling loop.
     */
    public void formatSDcard() {
        if (mProgressView == null) {
            mProgressView = new ProgressView(mContext);
        }
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
        mProgressView.showDialog();

        mModel.formatSDCard();
    }


    /**
     * obj must parse as an int. Example: 40 shows 40 and polls again after 1 s; 100 shows 100,
     * toasts success and releases the dialog. A failed reply (non-zero arg1) retries after 3 s.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            int percent = Integer.parseInt(String.valueOf(msg.obj));

            if (mProgressView != null) {
                if (percent >= 0 && percent <= 100) {
                    mProgressView.showProgress(percent, 150);
                }
                if (percent >= 0 && percent < 100) {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000);
                } else {
                    ToastUtil.showToast(mContext, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                }
            } else {
                Log.e(TAG, "mProgressView is null..");
            }

        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    /**
     * Only an update with status 1 and a non-zero upgrade type reaches the view; a null bean is
     * ignored.
     */
    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean bean = (UpgradeInfoBean) result.obj;
        if (bean == null || bean.getUpgradeStatus() != 1 || bean.getUpgradeType() == 0) {
            return;
        }
        mView.versionCheckSuccCallback(bean.getVersion(), bean.getDesc(), bean.getUpgradeType());
    }

    public void removeHideOperateAction() {
        mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
    }

    /**
     * Schedules the toolbar to hide after 1 s, in full screen only.
     */
    public void hideOperateAction() {
        if (mIsAllScreen) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_SHORT);
        }
    }

    /**
     * A null message or payload clears the signal; a Result whose own obj is null leaves the
     * display unchanged.
     */
    private void updateWifiSignalCallback(Message msg) {

        if (msg == null || msg.obj == null) {
            mView.updateWifiSignal(null);
        } else {
            Result result = (Result) msg.obj;
            if (result.getObj() != null) {
                mView.updateWifiSignal(String.valueOf(result.getObj()));
            }
        }
    }

    /**
     * Skipped while recording. A null message clears the value; otherwise the raw value is
     * converted to the display unit by Constants.
     */
    private void updateTemperatureSignalCallback(Message msg) {
        if (mModel.isRecording()) {
            return;
        }
        if (msg == null) {
            mView.updateTemperatureSignal(null);
        } else {
            Result result = (Result) msg.obj;
            String temperature = Constants.translateTemperatureUnit(mContext, String.valueOf(result.getObj()));
            mView.updateTemperatureSignal(temperature);
        }

    }

    /**
     * Skipped while recording. A reported "0%" is replaced with "--".
     */
    private void updateHumiditySignalCallback(Message msg) {
        if (mModel.isRecording()) {
            return;
        }
        if (msg == null) {
            mView.updateHumiditySignal(null);
        } else {
            Result result = (Result) msg.obj;
            String humidity;
            if ("0%".equals(String.valueOf(result.getObj()))) {
                humidity = "--";
                mView.updateTemperatureSignal(humidity);
            } else {
                humidity = String.valueOf(result.getObj());
            }
            mView.updateHumiditySignal(humidity);
        }
    }

    public void generateCameraView(TutkMoniterVideoView view) {
        mModel.generateCameraView(view);
    }

    /**
     * On a successful connection (arg1 0), the play mode picks live monitor or playback
     * connection; on failure, the matching no-preview or no-playback UI is shown.
     */
    private void connectIPCCallback(Message msg) {
        if (msg.arg1 == 0) {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            if (getPlayMode() == MODE_MONITOR) {
                mModel.playMonitor(mView.getCameraView());
            } else {
                //actually,here we will enter the back data inquiry action
                mModel.connectPlayback();
            }
        } else {
            if (getPlayMode() == MODE_MONITOR) {
                mView.showNoPreviewUI(mContext.getResources().getString(R.string.ipc_errmsg_stream_connectfail));
            } else {
                mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errmsg_stream_connectfail), true);
            }
        }
    }

    /**
     * arg1 0 is success. Both branches append obj's text to the toast and set the snap button to 2
     * or 1.
     */
    private void snapCallback(Message msg) {
        mView.stopLoading();
        if (msg.arg1 == 0) {
            mView.setBtSnapStatus(2);
            mView.toast(mContext.getString(R.string.pps_photo_saved) + ":" + msg.obj.toString());
        } else {
            mView.setBtSnapStatus(1);
            mView.toast(mContext.getString(R.string.fail) + ":" + msg.obj.toString());
        }
    }

    /**
     * arg1 1 carries an error text in obj. Success switches the view to monitor mode and requests
     * the Wi-Fi signal once.
     */
    private void monitorCallback(Message msg) {
        if (msg.arg1 == 1) {
            String errorMsg = (String) msg.obj;
            mView.showNoPreviewUI(errorMsg);
        } else {
            mView.shift2MoniterMode();
            mView.showPreviewUI();
            displayWifi();
        }

    }

    /**
     * Mode 2 holds a day key: it is played from the back-data cache when one exists, or the day is
     * loaded by its parsed date. Any other mode restarts live monitoring.
     */
    private void requestPlayDeal(Message msg) {
        ZZPlayInfoBean zzPlayInfoBean = (ZZPlayInfoBean) msg.obj;
        if (zzPlayInfoBean.getMode() == 2) {
            String day = (String) zzPlayInfoBean.getKey();
            if (mModel.hasBackDataCache()) {
                playBackDataUpdateView(day);
            } else {
                shift2BackDataPlay(CalendarManager.getYear(day), CalendarManager.getMonth(day), CalendarManager.getDay(day));
            }
        } else {
            mModel.playMonitor(mView.getCameraView());
        }

    }

    /**
     * A null result or the key "none" means no recordings: running playback is paused without a
     * callback and isPause is set. A real key starts playback, marks data as present, and resumes
     * the earlier pause.
     */
    private void backDataByDayCallbackSucc(Message msg) {
        Result result = (Result) msg.obj;
        if (result.getObj() == null) {
            if (mModel.isBackPlaying()) {
                mModel.pauseNoCallBack();
                isPause = true;
            }
            mView.shift2PlayBackMode();
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_playback_no_records_today), false);
        } else {
            String key = (String) result.getObj();
            if ("none".equals(key)) {
                if (mModel.isBackPlaying()) {
                    mModel.pauseNoCallBack();
                    isPause = true;
                }

                mView.shift2PlayBackMode();
                mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_playback_no_records_today), false);
            } else {
                playBackDataUpdateView(key);
                mModel.setExistPlaybackData(true);
                if (isPause) {
                    mModel.resume();
                    isPause = false;
                }
            }

        }
    }

    /**
     * Starts playback for the day key and draws that day's time pieces on the ruler.
     */
    private void playBackDataUpdateView(String key) {
        mModel.play(mView.getCameraView(), key);
        List<TimePieceBean> dataPieceList = mModel.getBackDataTimePiece(key);
        mView.updateRulerView(dataPieceList);

    }

    /**
     * The error code chooses the toast: empty gives a generic failure, "1003" shows the result's
     * own error text, and any other code reports that the recording was not found.
     */
    private void backDataByDayCallbackFail(Message msg) {
        mView.stopLoading();
        mView.shift2PlayBackMode();
        mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_playback_no_records_today), false);
        Result result = (Result) msg.obj;
        if (result.getErrorCode().isEmpty()) {
            mView.toast(R.string.fail);
        } else if (TextUtils.equals(result.getErrorCode(), "1003")) {
            mView.toast(result.getError());
        } else {
            mView.toast(R.string.pps_record_notfound);
        }
    }

    /**
     * Cancels the repeating polls for ruler, resolution, Wi-Fi, temperature and humidity; the
     * record-time, toolbar-hide and SD-format timers are not touched.
     */
    private void removeMessage() {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        mHandler.removeMessages(MSG_UPDATE_RESOLUTION_FACTOR);
        mHandler.removeMessages(MSG_REQUEST_WIFI_SIGNAL);
        mHandler.removeMessages(MSG_REQUEST_TEMPERATURE);
        mHandler.removeMessages(MSG_REQUEST_HUMIDITY);
    }

    /**
     * Result codes 11100 and 11102 from the settings screen close the panel. After an SD format,
     * the back-data cache is cleared, and playback that was paused by onPause is replaced by live
     * monitoring.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA_SETTING) {
            if (resultCode == 11100
                    || resultCode == 11102) {
                mView.exit();
                return;
            }

            if (data != null) {
                String newDevName = data.getStringExtra(EXTRA_CAMERA_NAME);
                if (!TextUtils.isEmpty(newDevName)) {
                    if (newDevName.equals(getDeviceName())) {
                        mView.updateTitle();
                    }
                }

                boolean hasFormart = data.getBooleanExtra("extra_has_formart_sdcard", false);
                if (hasFormart) {
                    mModel.clearBackDataCache();
                    if (mIsPauseBackPlaying) {
                        mIsPauseBackPlaying = false;
                        requestShift2Monitor();
                    }
                }
            }

        }
    }


    /**
     * Posted to the handler so the layout switch runs on a later pass of the message loop. In
     * landscape, the toolbar hides after 3 s unless recording; in portrait, the pending hide is
     * cancelled.
     */
    public void onConfigurationChanged(final Configuration newConfig) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                mView.screenViewShift(isPortrait, mModel.isBackPlaying());
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {
                    if (!mModel.isRecording()) {
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                    }
                } else {
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
                uiStatusUpdate();
            }
        });
    }

    /**
     * Re-applies play, talkback and mute button states from the model after the layout swap.
     * Talkback is updated only while monitoring, and the control panel only in portrait.
     */
    private void uiStatusUpdate() {
        if (mModel.isBackPlaying()) {
            mView.setBtPlayStatus(2);
        } else {
            mView.setBtPlayStatus(1);
        }
        if (mModel.isMonitoring()) {
            if (mModel.isTalkBacking()) {
                mView.setBtTalkbackStatus(2);
            } else {
                mView.setBtTalkbackStatus(1);
            }
        }
        if (mModel.isMuting()) {
            mView.setBtMuteStatus(1, mModel.isMonitoring());
        } else {
            mView.setBtMuteStatus(2, mModel.isMonitoring());
        }
        if (!mIsAllScreen) {
            mView.updateControlPanelUI();
        }
    }

    public boolean isAllScreenStatus() {
        return mIsAllScreen;
    }

    /**
     * In full screen and not recording, toggles the toolbar and restarts the 3 s hide timer, so
     * each tap keeps it visible a little longer.
     */
    public void videoViewClick() {
        if (mIsAllScreen && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
        }
    }


    /**
     * Moves the camera only while monitoring, not already moving, and on a PTZ-capable device; the
     * enum maps one-to-one onto PTZDirection.
     */
    public void startCameraMove(CameraDirection direction) {
        if (mModel.isMonitoring() && !mModel.isCameraMoving() && !mModel.isCameraMoving()) {
            if (mModel.isSupportPTZ()) {
                switch (direction) {
                    case LEFT: {
                        mModel.startCameraMove(PTZDirection.LEFT);
                        break;
                    }
                    case RIGHT: {
                        mModel.startCameraMove(PTZDirection.RIGHT);
                        break;
                    }
                    case UP: {
                        mModel.startCameraMove(PTZDirection.UP);
                        break;
                    }
                    case DOWN: {
                        mModel.startCameraMove(PTZDirection.DOWN);
                        break;
                    }
                }
            }
        }
    }

    public void stopCameraMove() {
        if (mModel.isSupportPTZ()) {
            mModel.stopCameraMove();
        }
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    /**
     * Order matters: talkback and recording stop before the stream is paused or stopped, and the
     * flag records which stream onResume must restart. The polling timers are cancelled even when
     * the device is offline.
     */
    public void onPause() {
        mModel.onPause();
        if (mModel.getIsOnline()) {
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            }
            if (mModel.isRecording()) {
                mModel.stopVideoRecord(STOP_RECORD_MODE0);
            }
            if (mModel.isBackPlaying()) {
                mModel.pause();
                mIsPauseBackPlaying = true;
            } else if (mModel.isMonitoring()) {
                mModel.stopPlayMonitor();
                mIsPauseMonitoring = true;
            }
        }
        removeMessage();
    }

    /**
     * Restarts whichever stream onPause recorded, or shows the offline UI for it, then clears both
     * flags so a second resume does nothing.
     */
    public void onResume() {
        if (mModel.getIsOnline()) {
            if (mIsPauseMonitoring) {
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                mModel.playMonitor(mView.getCameraView());
            } else if (mIsPauseBackPlaying) {
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                mModel.resume();
            }
            mModel.onResume();
        } else {
            if (mIsPauseMonitoring) {
                mView.showNoPreviewUI(mContext.getResources().getString(R.string.equipment_offline));
            } else if (mIsPauseBackPlaying) {
                mView.showNoplaybackUI(mContext.getResources().getString(R.string.equipment_offline), false);
            }
        }
        mIsPauseMonitoring = false;
        mIsPauseBackPlaying = false;
    }

    /**
     * Disconnects before the model is destroyed, then lets the base presenter clean up.
     */
    @Override
    public void onDestroy() {
        mModel.disconnectIPC();
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    public boolean visibilityDoorbellDialog() {

        return false;
    }

    /**
     * While recording, only offers to stop the recording and returns, so the user has to tap
     * again. Otherwise steps the calendar back one day, queries it, and syncs the calendar view.
     */
    public void playbackDataInqueryBypreDay() {
        if (mModel.isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord(STOP_RECORD_MODE0);
                            }
                        }
                    }).show();
            return;
        }
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mCalendarManager2.preDay();
        int[] curDate = mCalendarManager2.getCurrentDateArray();
        mModel.backDataInquiryByDay(curDate[0], curDate[1], curDate[DATE_END_INDEX]);
        //修改日历控件视图
        mView.setCalanderManageDate(curDate[0], curDate[1], curDate[DATE_END_INDEX]);
    }

    /**
     * The same recording guard as the previous-day method. nextDay returning false means the
     * calendar refused to advance, and only a toast is shown.
     */
    public void playbackDataInqueryNextDay() {
        if (mModel.isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord(STOP_RECORD_MODE0);
                            }
                        }
                    }).show();
            return;
        }
        if (mCalendarManager2.nextDay()) {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            int[] curDate = mCalendarManager2.getCurrentDateArray();
            mModel.backDataInquiryByDay(curDate[0], curDate[1], curDate[DATE_END_INDEX]);
            mView.setCalanderManageDate(curDate[0], curDate[1], curDate[DATE_END_INDEX]);
        } else {
            mView.toast(R.string.ipc_errmsg_overdate);
        }


    }

    public String getPlaybackTitleView() {
        return mCalendarManager2.getCurrentDayString();
    }

    /**
     * Moves the calendar to the given date and returns the new title string.
     */
    public String setPlaybackTitleViewByCalander(int year, int month, int day) {
        mCalendarManager2.setCurrentData(year, month, day);
        return mCalendarManager2.getCurrentDayString();
    }


    public boolean isSupportElectric() {
        return mModel.isSupportElectric();
    }

    /**
     * Shown only in monitor mode on devices that report electric support. Electric mode 1 shows
     * 100% with the charging state; otherwise the value picks the icon, for example 20 gives
     * battery_3, 50 battery_2 and 80 battery_1.
     */
    public void displayElectricView() {
        if (mModel.isSupportElectric() && mMode == MODE_MONITOR) {
            int evalue = (int) mModel.getElectricValue();
            if (getElectricMode() == 1) {
                int resId = R.drawable.camera_battery_1;
                mView.showElectricView(R.string.ipc_electric_percentage, FULL_PERCENT + "%", resId);
                mView.toggleCameraDoorBellCharging(true);
            } else {
                String electricValue;
                int resId;
                mView.toggleCameraDoorBellCharging(false);
                electricValue = String.valueOf(evalue) + "%";
                if (evalue >= 0 && evalue < BATTERY_PERCENT_LOW) {
                    resId = R.drawable.camera_battery_3;
                } else if (evalue >= BATTERY_PERCENT_LOW && evalue < BATTERY_PERCENT_MEDIUM) {
                    resId = R.drawable.camera_battery_2;
                } else {
                    resId = R.drawable.camera_battery_1;
                }
                mView.showElectricView(R.string.ipc_electric_percentage, electricValue, resId);
            }
        } else {
            mView.hideElectricView();
        }
    }

    public int getElectricMode() {
        return mModel.getElectricModelValue();
    }

    /**
     * Sends one request for each supported sensor; cases 2001 to 2004 then keep them repeating.
     */
    public void displayTemperatureAndHumdity() {
        if (mModel.isSupportTemperature()) {
            mHandler.sendEmptyMessage(MSG_REQUEST_TEMPERATURE);
        }
        if (mModel.isSupportHumidity()) {
            mHandler.sendEmptyMessage(MSG_REQUEST_HUMIDITY);
        }

    }

    /**
     * One-shot request: case 2000 updates the view but does not schedule another poll.
     */
    public void displayWifi() {
        mHandler.sendEmptyMessage(MSG_REQUEST_WIFI_SIGNAL);
    }

    public void stopVideoRecord() {
        mModel.stopVideoRecord(STOP_RECORD_MODE1);
    }

    public void setPlayMode(int playMode) {
        mMode = playMode;
    }

    public int getPlayMode() {
        return mMode;
    }

    /**
     * Reconnects only when the p2p state is 6 or 4; in any other state, a retry does nothing.
     */
    public void doRetry() {
        if (mModel.currentP2pState() == 6 || mModel.currentP2pState() == 4) {
            mModel.disconnectIPC();
            connect();
        }
    }

    public enum CameraDirection {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

}
