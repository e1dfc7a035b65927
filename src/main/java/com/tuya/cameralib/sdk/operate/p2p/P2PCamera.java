/*
 * Abstract camera base that holds the session flags and playback caches read by the ICameraP2P
 * getters, plus the protected notify methods that subclasses call when a device callback arrives.
 * Each notify method first updates its flag or currentState and then sends a success or fail event
 * through CameraEventSender, keyed by the device ID, so the state is set before the event goes
 * out. The operator manager is built from the same DeviceBean in the constructor.
 */
package com.tuya.cameralib.sdk.operate.p2p;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.ACTION;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.SUB_ACTION;
import com.tuya.cameralib.sdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class P2PCamera implements ICameraP2P {
    protected boolean mIsMonitoring = false;
    protected boolean mIsRecording = false;
    protected boolean mIsTalkBacking = false;
    /**
     * Starts true, so isMuting reports muted until notifyMuteSet stores another value.
     */
    protected boolean mIsMuting = true;
    protected boolean mIsCameraMoving = false;
    protected boolean mIsBackDataPlaying = false;
    protected boolean mIsCalenderDate = false;
    /**
     * A single field shared by connect and playback codes: it stays UN_KNOW until a notify sets
     * it, and a later playback event such as a resume overwrites P2P_CONNECT_SUC with
     * PLAY_BACK_RESUME (1).
     */
    protected int currentState = ICameraP2P.UN_KNOW;
    /**
     * 按月回看时间片端数据列表
     */
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();

    /**
     * 按天回看时间片端数据列表
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    /**
     * Built from the same DeviceBean as mDeviceBean, so its operators report the same device ID as
     * this camera's events.
     */
    protected P2PCamOperatorManager mP2PCamOperatorManager;

    protected DeviceBean mDeviceBean;

    public P2PCamera(DeviceBean deviceBean) {
        mP2PCamOperatorManager = new P2PCamOperatorManager(deviceBean);
        mDeviceBean = deviceBean;
    }

    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        // Returns the map itself rather than a copy, so callers see, and can change, the entries
        // that subclasses fill.
        return mBackDataMonthCache;
    }


    @Override
    public Map<String, List<TimePieceBean>> getPlaybackDataDayCache() {
        return mBackDataDayCache;
    }

    @Override
    public boolean isPreviewOn() {
        return mIsMonitoring;
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public boolean isMuting() {
        return mIsMuting;
    }

    @Override
    public boolean isCameraMoving() {
        return mIsCameraMoving;
    }

    @Override
    public boolean isTalkBacking() {
        return mIsTalkBacking;
    }

    @Override
    public boolean isCalenderDate() {
        return mIsCalenderDate;
    }


    @Override
    public boolean isPlaybackStarting() {
        return mIsBackDataPlaying;
    }

    /**
     * Sets isPlaybackStarting back to true and records PLAY_BACK_RESUME before the RESUME event is
     * sent.
     */
    protected void notifyPlaybackResumeSuccess() {
        mIsBackDataPlaying = true;
        currentState = PLAY_BACK_RESUME;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME);
    }

    /**
     * Only sends the fail event; no flag or currentState changes, so isPlaybackStarting keeps its
     * previous value.
     */
    protected void notifyPlaybackResumeFail(String code, String error, long time) {
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME, code, error);
    }

    protected void notifyPlaybackPauseSuccess() {
        mIsBackDataPlaying = false;
        currentState = PLAY_BACK_PAUSE;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.PAUSE);
    }

    protected void notifyPlaybackStartFail(String code, String error, long time) {
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.START, code, error);
    }

    /**
     * Sets only currentState; mIsBackDataPlaying keeps its value until notifyPlaybackStop,
     * notifyPlaybackPauseSuccess or notifyStartPreviewSuccess clears it.
     */
    protected void notifyPlaybackOver() {
        currentState = PLAY_BACK_STOP;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.OVER);
    }

    protected void notifyRequestPlaybackMonthDataSuccess(boolean isInit) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_MONTH_DATE, isInit);
    }


    /**
     * Any value other than the literal "none" sets mIsCalenderDate to true: a date string gives
     * true and "none" gives false, and a null dayStr also gives true because "none".equals(null)
     * is false.
     */
    protected void notifyRequestPlaybackDayDataSuccess(String dayStr) {
        if ("none".equals(dayStr)) {
            mIsCalenderDate = false;
        } else {
            mIsCalenderDate = true;
        }
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE, dayStr);
    }

    protected void notifyMuteSet(boolean curMuteStatus) {
        mIsMuting = curMuteStatus;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.MUTE_SET, SUB_ACTION.NONE, curMuteStatus);
    }

    /**
     * Neither HD notify method changes a field; each only sends its event.
     */
    protected void notifyHDReqSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.HD_STATUS, SUB_ACTION.REQUEST_STATUS);
    }

    protected void notifyHDSetSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.HD_STATUS, SUB_ACTION.SET_STATUS);
    }

    /**
     * Clears mIsMonitoring so that isPreviewOn reads false while playback runs, the reverse of
     * notifyStartPreviewSuccess, and records PLAY_BACK_STARTING (0).
     */
    protected void notifyPlaybackStartSuccess(long time) {
        mIsBackDataPlaying = true;
        mIsMonitoring = false;
        currentState = PLAY_BACK_STARTING;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.START, time);
    }

    protected void notifySnapSuccess(String filePath) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.SNAP, SUB_ACTION.NONE, filePath);
    }

    protected void notifyStartRecordSuccess(String filePath) {
        mIsRecording = true;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.RECORD, SUB_ACTION.START, filePath);
    }

    /**
     * Clears mIsRecording, so a failed start leaves isRecording false even if an earlier success
     * had set it.
     */
    protected void notifyStartRecordFail(String code, String msg) {
        mIsRecording = false;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), ACTION.RECORD, SUB_ACTION.START, code, msg);
    }

    protected void notifyStartRecordStop(String filePath) {
        mIsRecording = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.RECORD, SUB_ACTION.STOP, filePath);
    }

    protected void notifyStartTalkSuccess() {
        mIsTalkBacking = true;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.TALK, SUB_ACTION.START);
    }

    protected void notifyStopTalk() {
        mIsTalkBacking = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.TALK, SUB_ACTION.STOP);
    }

    /**
     * Clears the playback flag but leaves currentState untouched, and sends 1 as the event
     * payload.
     */
    protected void notifyPlaybackStop() {
        mIsBackDataPlaying = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PLAYBACK_DATA, SUB_ACTION.STOP, 1);
    }

    /**
     * Clears mIsBackDataPlaying so that preview and playback are not both reported as active.
     */
    protected void notifyStartPreviewSuccess() {
        mIsMonitoring = true;
        mIsBackDataPlaying = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.PREVIEW, SUB_ACTION.START);
    }

    /**
     * Records P2P_CONNECT_FAILURE (4) so that p2pCurrentState implementations can read the outcome
     * after the fail event is sent.
     */
    protected void notifyConnectFail(String code, String msg) {
        currentState = P2P_CONNECT_FAILURE;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), ACTION.CONNECT, SUB_ACTION.START, code, msg);
    }

    protected void notifyConnectSuccess() {
        currentState = P2P_CONNECT_SUC;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), ACTION.CONNECT, SUB_ACTION.START);

    }
}
