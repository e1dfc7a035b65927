/*
 * Adapts the older camera SDK's camera object to the panel's ICameraOperateMode calls. Most
 * methods pass straight through to mSyteNoCamera, and their results arrive later as
 * CameraNotifyModel events. onEventMainThread drops events that name another device or have a
 * status other than success or failure, then maps each action to a handler message, passing
 * playback events to playbackEvent. The model also keeps its own playback pause, over and
 * data-present flags, plus a record timer advanced through addRecordTimeCount. onDestroy also has
 * the factory destroy its camera.
 */
package com.tuya.smart.camera.model;

import android.content.Context;
import android.view.SurfaceView;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.tutk.view.TutkMoniterVideoView;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.utils.TimerFormatCounter;
import com.tuya.smart.camera.widget.CalendarManager;

import java.util.List;
import java.util.Map;

/**
 * The older camera panel's model: live view, SD-card playback, talk-back, recording and the device's
 * data points over the older camera SDK's camera ({@link BaseCameraModel#mSyteNoCamera}); the
 * camera's notify events come back to the panel's handler as the {@link ICameraOperateMode} MSG_*
 * codes, arg1 0 for success and 1 for failure.
 */
public class CameraOperateModel extends BaseCameraModel implements ICameraOperateMode {

    /**
     * Advances only through addRecordTimeCount and resets through stopRecordTime; nothing in this
     * class ties it to the camera's record events.
     */
    private final TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();
    /**
     * Set by pauseNoCallBack and by successful PAUSE events, and cleared by play and by successful
     * START and RESUME events.
     */
    private boolean mPlaybackPause;
    /**
     * Set only by an OVER playback event, and cleared by play and by both seek calls.
     */
    private boolean mPlaybackOver;
    /**
     * Kept for the panel alone: it changes only through setExistPlaybackData and never through
     * camera events.
     */
    private boolean mExistPlaybackData;

    public CameraOperateModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public void operateBulb(boolean isOpen) {
        mSyteNoCamera.enableBulbSwitch(isOpen);
    }

    @Override
    public void enableWirelessWake() {
        mSyteNoCamera.enableWirelessWake();
    }

    @Override
    public void connectIPC() {
        mSyteNoCamera.connect();
    }

    @Override
    public void disconnectIPC() {
        mSyteNoCamera.disconnect();
    }

    @Override
    public boolean isMonitoring() {
        return mSyteNoCamera.isPreviewOn();
    }

    @Override
    public boolean isSupportPTZ() {
        return mSyteNoCamera.isSupportPTZ();
    }

    @Override
    public void startCameraMove(PTZDirection direction) {
        mSyteNoCamera.startPtz(direction);
    }

    @Override
    public void stopCameraMove() {
        mSyteNoCamera.stopPtz();
    }

    @Override
    public int getWidth() {
        return mSyteNoCamera.getCurViewWidth();
    }

    @Override
    public int getHeight() {
        return mSyteNoCamera.getCurViewHeight();
    }

    @Override
    public int getElectricModelValue() {
        // The mode comes back as an Object and is parsed through its text, so a value of 2 or "2"
        // gives 2. A null or non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(mSyteNoCamera.getElectricModeValue()));
    }

    @Override
    public Object getElectricValue() {
        return mSyteNoCamera.getElectricValue();
    }

    @Override
    public boolean isMuting() {
        return mSyteNoCamera.isMuting();
    }

    @Override
    public void playMonitor(SurfaceView surfaceView) {
        // The surface view is not used; only the preview start is requested, and its outcome
        // arrives as a PREVIEW START event.
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }

    @Override
    public boolean isSupportHumidity() {
        return mSyteNoCamera.isSupportHumidity();
    }

    @Override
    public boolean isSupportTemperature() {
        return mSyteNoCamera.isSupportTemperature();
    }

    @Override
    public boolean isSupportElectric() {
        return mSyteNoCamera.isSupportElectric();
    }

    @Override
    public boolean isSupportWifi() {
        return mSyteNoCamera.isSupportWifi();
    }

    @Override
    public boolean isSupportWirelessWake() {
        return mSyteNoCamera.isSupportWirelessAwake();
    }

    @Override
    public boolean isWirelessWake() {
        // Boolean.TRUE.equals treats a null or non-Boolean value as off.
        return Boolean.TRUE.equals(mSyteNoCamera.isWirelessAwakeValue());
    }

    /** The value the camera last reported comes back as MSG_TEMPERATURE_SIGNAL (none: its error). */
    @Override
    public void queryTemperature() {
        Object value = mSyteNoCamera.getTemperatureSignalValue();
        if (value != null) {
            resultSuccess(MSG_TEMPERATURE_SIGNAL, value);
        } else {
            mHandler.sendEmptyMessage(MSG_TEMEPERATURE_ERROR);
        }
    }

    @Override
    public void queryHumidity() {
        Object value = mSyteNoCamera.getHumiditySignalValue();
        if (value != null) {
            resultSuccess(MSG_HUMIDITY_SIGNAL, value);
        } else {
            mHandler.sendEmptyMessage(MSG_HUMIDITY_ERROR);
        }
    }

    /** A picture of the live view into the camera's snapshot folder, named by the time it is taken. */
    @Override
    public void snap() {
        // The outcome comes back as a SNAP event, which onEventMainThread forwards as
        // MSG_SCREENSHOT.
        mSyteNoCamera.snapShoot(IPCCameraUtils.getSnapshotPath(getDevId()), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void monitorQualityShift(SurfaceView surfaceView) {
        // Toggles the stream quality: the requested HD state is the opposite of the current one,
        // and the result arrives as an HD_STATUS event. The surface view is unused.
        mSyteNoCamera.enableHd(!mSyteNoCamera.isHDOn());
    }

    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalkBacking();
    }

    @Override
    public void startTalkBack() {
        mSyteNoCamera.startTalk();
    }

    @Override
    public void stopTalkBack() {
        mSyteNoCamera.stopTalk();
    }

    @Override
    public void mute() {
        // Toggles mute in the same way; the MUTE_SET event then reports the camera's mute state
        // after the change.
        mSyteNoCamera.enableMute(!mSyteNoCamera.isMuting());
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    @Override
    public void stopVideoRecord(int type) {
        mSyteNoCamera.stopRecord(type);
    }

    @Override
    public void connectPlayback() {
        mSyteNoCamera.connectPlayback();
    }

    @Override
    @Deprecated
    public TutkMoniterVideoView generateCameraView() {
        return mSyteNoCamera.generateCameraView(0, 0, 0, 0);
    }

    @Override
    public void generateCameraView(TutkMoniterVideoView tutkMoniterVideoView) {
        mSyteNoCamera.generateCameraView(tutkMoniterVideoView);
    }

    @Override
    public boolean isCameraMoving() {
        return mSyteNoCamera.isCameraMoving();
    }

    @Override
    public List<TimePieceBean> getBackDataTimePiece(String time) {
        // Keys are day strings as built by CalendarManager.getDayString, and a day with nothing
        // cached gives null.
        return mSyteNoCamera.getPlaybackDataDayCache().get(time);
    }

    @Override
    public int currentP2pState() {
        return mSyteNoCamera.currentP2pState();
    }

    @Override
    public void backDataInquiry(int year, int month) {
        mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
    }

    @Override
    public void backDataInitInquiry(int year, int month) {
        // Both caches are emptied before the month is requested, so no month or day left over from
        // an earlier query remains.
        clearBackDataCache();
        backDataInquiry(year, month);
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    @Override
    public void addRecordTimeCount() {
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }

    @Override
    public void clearBackDataCache() {
        // The maps the camera returns are cleared in place, and a null map is skipped.
        Map<String, List<String>> months = mSyteNoCamera.getPlaybackDataMonthCache();
        if (months != null) {
            months.clear();
        }
        Map<String, List<TimePieceBean>> days = mSyteNoCamera.getPlaybackDataDayCache();
        if (days != null) {
            days.clear();
        }
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        return mSyteNoCamera.getPlaybackDataMonthCache();
    }

    @Override
    public boolean hasBackDataCache() {
        Map<String, List<String>> months = getBackDataCache();
        // True only when at least one month key is present; a null or empty month cache counts as
        // no data.
        return months != null && !months.isEmpty();
    }

    @Override
    public void play(SurfaceView surfaceView, String time) {
        // Both flags are reset before the camera is asked to start, so a replay after OVER or
        // after a pause begins with clear flags. The surface view is unused.
        mPlaybackOver = false;
        mPlaybackPause = false;
        mSyteNoCamera.playbackStart(time);
    }

    @Override
    public void seekBackVideo(String time) {
        // A seek clears only the over flag, so a paused playback stays marked as paused.
        mPlaybackOver = false;
        mSyteNoCamera.playbackSeek(time);
    }

    @Override
    public void seekBackVideo2(TimePieceBean bean) {
        mPlaybackOver = false;
        mSyteNoCamera.playbackSeek2(bean);
    }

    @Override
    public void resume() {
        mSyteNoCamera.playbackResume();
    }

    @Override
    public void pause() {
        // Unlike pauseNoCallBack, this leaves mPlaybackPause to be set by the PAUSE event.
        mSyteNoCamera.playbackPause(true);
    }

    @Override
    public void pauseNoCallBack() {
        // Here the flag is set at once instead of waiting for a PAUSE event.
        mPlaybackPause = true;
        mSyteNoCamera.playbackPause(false);
    }

    @Override
    public void stop() {
        mSyteNoCamera.playbackStop();
    }

    @Override
    public boolean isBackPlaying() {
        return mSyteNoCamera.isPlaybackStarting();
    }

    @Override
    public boolean isPlaybackPause() {
        return mPlaybackPause;
    }

    @Override
    public boolean isPlaybackOver() {
        return mPlaybackOver;
    }

    @Override
    public boolean isExistPlaybackData() {
        return mExistPlaybackData;
    }

    @Override
    public void setExistPlaybackData(boolean existPlaybackData) {
        mExistPlaybackData = existPlaybackData;
    }

    @Override
    public void onPause() {
        // Only the live preview is stopped on pause; playback, talk and recording are left to
        // their own calls.
        if (isMonitoring()) {
            mSyteNoCamera.stopPreview();
        }
    }

    @Override
    public void onResume() {
        reset();
    }

    @Override
    public void firmwareUpgrade() {
        mSyteNoCamera.requestFirmwareUpgrade();
    }

    /** The day's first recording start (seconds), or null when the day has none cached. */
    @Override
    public String getCurrentDataBackDataStart(int year, int month, int day) {
        // For example, a cached day whose first piece starts at 3600 gives "3600". The first
        // element of the list is used as it stands, without sorting.
        List<TimePieceBean> pieces = getBackDataTimePiece(CalendarManager.getDayString(year, month, day));
        if (pieces == null || pieces.isEmpty()) {
            return null;
        }
        return String.valueOf(pieces.get(0).getStartTime());
    }

    @Override
    public void requestSDFormatPercent() {
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }

    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }

    @Override
    public void requestCurrentBackDataTime() {
        mSyteNoCamera.requestCurrentPlaybackDataTime();
    }

    @Override
    public void checkCameraVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void requestFirmwareUpgradeProcess() {
        mSyteNoCamera.requestFirmwareUpgradePercent();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // The base model handles every event first; the filter below applies only to this model's
        // own mapping.
        super.onEventMainThread(event);
        // Events with no device id pass through. Events naming another device are dropped, and so
        // is every event while no device bean is loaded.
        if (mDeviceBean == null || (event.getDevId() != null && !event.getDevId().equals(mDeviceBean.getDevId()))) {
            return;
        }
        boolean ok = event.getStatus() == CameraNotifyModel.STATUS_SUCCESS;
        boolean fail = event.getStatus() == CameraNotifyModel.STATUS_FAIL;
        // Any status other than success or failure ends here, so the switch below handles only
        // finished operations.
        if (!ok && !fail) {
            return;
        }
        // The same arg1 code is used by every case that reports both outcomes in a single message.
        int arg = ok ? ARG1_OPERATE_SUCCESS : ARG1_OPERATE_FAIL;
        switch (event.getAction()) {
            case CONNECT:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, arg, event.getErrorMsg()));
                break;
            case PREVIEW:
                // Only the START sub action is reported; other preview sub actions send nothing.
                if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    // On failure the error message is sent as text, so a null message arrives as
                    // "null". On success the obj is null.
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAY_MONITOR, arg,
                            ok ? null : String.valueOf(event.getErrorMsg())));
                }
                break;
            case FRAME_DATA:
                if (ok) {
                    mHandler.sendEmptyMessage(MSG_FRAME_DATA);
                }
                break;
            case SNAP:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SCREENSHOT, arg,
                        ok ? String.valueOf(event.getObj()) : String.valueOf(event.getErrorMsg())));
                break;
            case RECORD:
                if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendEmptyMessage(ok ? MSG_VIDEO_RECORD_BEGIN : MSG_VIDEO_RECORD_FAIL);
                } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP && ok) {
                    // A successful stop forwards the event's object as the message's obj; a failed
                    // stop sends nothing.
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_RECORD_OVER, event.getObj()));
                }
                break;
            case TALK:
                if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendEmptyMessage(ok ? MSG_TALK_BACK_BEGIN : MSG_TALK_BACK_FAIL);
                } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP && ok) {
                    mHandler.sendEmptyMessage(MSG_TALK_BACK_OVER);
                }
                break;
            case MUTE_SET:
                // Sends the camera's mute state as read now, not a value taken from the event.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_MUTE, arg, mSyteNoCamera.isMuting()));
                break;
            case HD_STATUS:
                if (ok) {
                    // A SET_STATUS sub action goes out as MSG_VIDEO_QUALITY_SHIFT, and any other
                    // sub action as MSG_VIDEO_QUALITY_UPDATE; both carry the current HD state. A
                    // failure sends nothing.
                    resultSuccess(event.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS
                            ? MSG_VIDEO_QUALITY_SHIFT : MSG_VIDEO_QUALITY_UPDATE, mSyteNoCamera.isHDOn());
                }
                break;
            case WIFI_SIGNAL:
                // For example, an object of 80 is sent as "80%". A failure or a missing value
                // sends the error message instead.
                if (ok && event.getObj() != null) {
                    resultSuccess(MSG_UPDATE_WIFI_SIGNAL, event.getObj() + "%");
                } else {
                    mHandler.sendEmptyMessage(MSG_UPDATE_WIFI_SIGNAL_ERROR);
                }
                break;
            case BULB:
                mHandler.sendEmptyMessage(ok ? MSG_BULB_OPERATE_SUCC : MSG_BULB_OPERATE_FAIL);
                break;
            case WIRELESS_AWAKE:
                mHandler.sendEmptyMessage(ok ? MSG_WIRELESS_AWAKE_OPERATE_SUCC : MSG_WIRELESS_AWAKE_OPERATE_FAIL);
                break;
            case ELECTRIC:
            // ELECTRIC falls through to here, so both actions send the same update signal, and
            // only on success.
            case ELECTRIC_MODE:
                if (ok) {
                    mHandler.sendEmptyMessage(MSG_UPDATE_ELECTRIC);
                }
                break;
            case PLAYBACK_TIME:
                if (ok && event.getObj() != null) {
                    // The object is parsed through its text, so 3600 or "3600" gives 3600 as the
                    // message's obj. A non-numeric value makes parseInt throw.
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_GET_CURRENT_BACK_DATA_PLAY_TIME,
                            Integer.parseInt(String.valueOf(event.getObj()))));
                }
                break;
            case PLAYBACK_DATA:
                playbackEvent(event, ok);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each playback sub action to a message and keeps the pause and over flags in step with
     * the camera. A failed playback channel goes out as a MSG_CONNECT failure, the same message
     * that a failed connect produces.
     */
    private void playbackEvent(CameraNotifyModel event, boolean ok) {
        switch (event.getSubAction()) {
            case CHANNEL:
                if (ok) {
                    mHandler.sendEmptyMessage(MSG_CONNECT_PLAYBACK_CHANNEL);
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, ARG1_OPERATE_FAIL, event.getErrorMsg()));
                }
                break;
            case REQUEST_MONTH_DATE:
                if (ok) {
                    // Only the signal is sent, with no dates on the message, and a failure sends
                    // nothing.
                    mHandler.sendEmptyMessage(MSG_DATA_DATE);
                }
                break;
            case REQUEST_DAY_DATE:
                if (ok) {
                    resultSuccess(MSG_DATA_DATE_BY_DAY_SUCC, event.getObj());
                } else {
                    resultError(MSG_DATA_DATE_BY_DAY_FAIL, event.getErrorCode(), event.getErrorMsg());
                }
                break;
            case START:
                if (ok) {
                    mPlaybackPause = false;
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_PLAY,
                            event.getObj() instanceof Long ? event.getObj() : null));
                } else {
                    resultError(MSG_VIDEO_PLAY_FAIL, event.getErrorCode(), event.getErrorMsg());
                }
                break;
            case RESUME:
                if (ok) {
                    mPlaybackPause = false;
                    mHandler.sendEmptyMessage(MSG_VIDEO_RESUME);
                }
                break;
            case PAUSE:
                if (ok) {
                    mPlaybackPause = true;
                    mHandler.sendEmptyMessage(MSG_VIDEO_PAUSE);
                }
                break;
            case SEEK:
                // SEEK reports both outcomes in arg1 and leaves the flags unchanged.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_SEEK, ok ? ARG1_OPERATE_SUCCESS : ARG1_OPERATE_FAIL));
                break;
            case OVER:
                // OVER is acted on whatever its status, and only success and failure statuses
                // reach this point.
                mPlaybackOver = true;
                mHandler.sendEmptyMessage(MSG_VIDEO_PLAY_OVER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, the factory is told to destroy its camera as well.
        SyteNoCameraFactory.onDestroySyteNoCamera();
    }
}
