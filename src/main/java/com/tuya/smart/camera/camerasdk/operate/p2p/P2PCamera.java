/*
 * Abstract base for a P2P camera session. It keeps the session flags, two state codes and two
 * playback caches, and answers the ICameraP2P queries from them. Subclasses do the device work and
 * call the protected notify methods with each outcome. Each notify method first updates any
 * matching flags or state codes, then broadcasts an event through CameraEventSender, tagged with
 * the device id, action and sub-action. Because the update comes first, a listener that queries
 * the camera when it receives an event sees the new values.
 */
package com.tuya.smart.camera.camerasdk.operate.p2p;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class P2PCamera implements ICameraP2P {

    // 标识当前是否正在播放预览
    protected boolean mIsMonitoring = false;
    // 标识当前是否正在录制
    protected boolean mIsRecording = false;
    // 标识当前是否正在对讲
    protected boolean mIsTalkBacking = false;
    // 标识当前是否正在静音
    protected boolean mIsMuting = true;
    // 标识当前是否正在移动
    protected boolean mIsCameraMoving = false;
    // 标识当前是否有回放数据正在播放
    protected boolean mIsBackDataPlaying = false;
    // 标识当前是否有回放日历类型日期
    protected boolean mIsCalenderDate = false;
    /**
     * General state: starts at UN_KNOW and takes both connection codes and playback stage codes,
     * so its latest value may come from either kind of notification.
     */
    protected int currentState = ICameraP2P.UN_KNOW;
    /**
     * Connection-only state: starts at NO_CONNECTED and changes only in notifyConnectFail and
     * notifyConnectSuccess.
     */
    protected int p2pCurrentState = ICameraP2P.NO_CONNECTED;
    /**
     * The getters below hand out these same map objects, and nothing in this class fills or clears
     * them.
     */
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    /**
     * When false, the next pause success skips its event. notifyPlaybackPauseSuccess then resets
     * the flag to true, so each false suppresses exactly one event.
     */
    public boolean mIsCallback = true;

    protected DeviceBean mDeviceBean;

    public P2PCamera(DeviceBean deviceBean) {
        this.mDeviceBean = deviceBean;
    }

    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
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

    protected void notifyPlaybackResumeSuccess() {
        mIsBackDataPlaying = true;
        currentState = ICameraP2P.PLAY_BACK_RESUME;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.RESUME);
    }

    protected void notifyPlaybackResumeFail(String action, String subAction, long code) {
        // Unlike the success path, a resume failure changes no flag or state.
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.RESUME, action, subAction);
    }

    protected void notifyPlaybackPauseSuccess() {
        mIsBackDataPlaying = false;
        currentState = ICameraP2P.PLAY_BACK_PAUSE;
        // The flag and state change even when the event is suppressed.
        if (mIsCallback) {
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.PAUSE);
        }
        mIsCallback = true;
    }

    protected void notifyPlaybackStartFail(String action, String subAction, long code) {
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, action, subAction);
    }

    protected void notifyPlaybackOver() {
        // Reaching the end sets PLAY_BACK_STOP, whereas notifyPlaybackStop clears only the playing
        // flag and leaves the general state as it was.
        currentState = ICameraP2P.PLAY_BACK_STOP;
        mIsBackDataPlaying = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.OVER);
    }

    protected void notifyRequestPlaybackMonthDataSuccess(boolean isLast) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE, isLast);
    }

    protected void notifyRequestPlaybackDayDataSuccess(String day) {
        // Only the exact string "none" clears the calendar flag; any other value, null included,
        // sets it. For example, day "none" gives false and day "15" gives true.
        if ("none".equals(day)) {
            mIsCalenderDate = false;
        } else {
            mIsCalenderDate = true;
        }
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, day);
    }

    protected void notifyMuteSet(boolean newMuteStatus) {
        // The new mute value is stored before the event is sent, so isMuting matches the event
        // payload.
        mIsMuting = newMuteStatus;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.NONE, newMuteStatus);
    }

    protected void notifyHDReqSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.HD_STATUS, CameraNotifyModel.SUB_ACTION.REQUEST_STATUS);
    }

    protected void notifyHDSetSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.HD_STATUS, CameraNotifyModel.SUB_ACTION.SET_STATUS);
    }

    protected void notifyPlaybackStartSuccess(long result) {
        mIsBackDataPlaying = true;
        // Playback takes over from live preview, so the preview flag is cleared here;
        // notifyStartPreviewSuccess clears the playback flag in turn.
        mIsMonitoring = false;
        currentState = ICameraP2P.PLAY_BACK_STARTING;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, result);
    }

    protected void notifySnapSuccess(String path) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, path);
    }

    protected void notifyStartRecordSuccess(String path) {
        // The recording flag follows the device result: set on start success, cleared on start
        // failure and on stop.
        mIsRecording = true;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, path);
    }

    protected void notifyStartRecordFail(String action, String subAction) {
        mIsRecording = false;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, action, subAction);
    }

    protected void notifyStartRecordStop(String path) {
        mIsRecording = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, path);
    }

    protected void notifyStartTalkSuccess() {
        // The talkback flag works the same way: set on start success, cleared on start failure and
        // on stop.
        mIsTalkBacking = true;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START);
    }

    protected void notifyStartTalkFail(String action, String subAction) {
        mIsTalkBacking = false;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START, action, subAction);
    }

    protected void notifyStopTalk() {
        mIsTalkBacking = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.STOP);
    }

    protected void notifyPlaybackStop() {
        mIsBackDataPlaying = false;
        // The stop event carries a fixed extra value of 1.
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, 1);
    }

    protected void notifyStartPreviewSuccess() {
        mIsMonitoring = true;
        mIsBackDataPlaying = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START);
    }

    protected void notifyConnectFail(String action, String subAction) {
        // A failure is written into both state fields, so currentState no longer shows any earlier
        // playback stage.
        currentState = ICameraP2P.P2P_CONNECT_FAILURE;
        p2pCurrentState = ICameraP2P.P2P_CONNECT_FAILURE;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, action, subAction);
    }

    protected void notifyConnectSuccess() {
        // Success sets both fields to P2P_CONNECT_SUC; later playback notifications change only
        // the general state.
        currentState = ICameraP2P.P2P_CONNECT_SUC;
        p2pCurrentState = ICameraP2P.P2P_CONNECT_SUC;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START);
    }

    protected void notifyConnectPlaybackSuccess() {
        // Channel and frame events change no flags or state.
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.CHANNEL);
    }

    protected void notifyReceiveFrameDataSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FRAME_DATA, CameraNotifyModel.SUB_ACTION.START);
    }

}
