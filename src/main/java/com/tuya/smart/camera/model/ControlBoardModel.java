/*
 * Builds the camera control-panel buttons for live preview and for playback. It turns the device's
 * capabilities and its live state into lists of ControlFuncBean items. The constructor fills two
 * lists of IPanelFunc objects from the camera's support flags. generateControlBeanList then sets a
 * status on each function from the recording, P2P, playback, SD-card and calendar state before
 * collecting its bean. Clicks go back to the matching function along with the shared handler, and
 * camera notifications reaching onEventMainThread become handler messages or
 * resultSuccess/resultError calls, while the remaining methods forward straight to mSyteNoCamera.
 */
package com.tuya.smart.camera.model;

import android.content.Context;
import android.view.SurfaceView;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.func.panel.BlubFunc;
import com.tuya.smart.camera.func.panel.CloudStorageFunc;
import com.tuya.smart.camera.func.panel.CutFunc;
import com.tuya.smart.camera.func.panel.IPanelFunc;
import com.tuya.smart.camera.func.panel.MonitorCheckFunc;
import com.tuya.smart.camera.func.panel.PlaybackDateFunc;
import com.tuya.smart.camera.func.panel.PtzFunc;
import com.tuya.smart.camera.func.panel.RecordFunc;
import com.tuya.smart.camera.func.panel.TalkFunc;
import com.tuya.smart.camera.widget.CalendarManager;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControlBoardModel extends BaseCameraModel implements IControlBoardModel {
    /**
     * Handler message codes. MSG_SHOW_PTZ, MSG_SHOW_CLANDER and MSG_GOTO_CLOUD are passed into the
     * panel functions built below, which receive the handler when onFuncClick calls onOperate.
     */
    public static final int MSG_SHOW_PTZ = 91290;
    public static final int MSG_SHOW_CLANDER = 91291;
    public static final int MSG_GOTO_CLOUD = 91292;
    public static final int MSG_TALK_BACK_CLICK = 91293;
    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;
    public static final int MSG_PTZ_CLICK = 91296;
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public static final int MSG_BLUB_CLICK = 91298;

    /**
     * Function objects live as long as the model, so a status set on one persists between calls.
     * Preview and playback hold separate RecordFunc and CutFunc instances, so their statuses don't
     * affect each other.
     */
    private List<IPanelFunc> mPreviewFuncList;
    private List<IPanelFunc> mPlaybackFuncList;

    public ControlBoardModel(Context context, SafeHandler safeHandler, String deviceId) {
        // super must run first because it supplies mSyteNoCamera, which both list builders query
        // for support flags.
        super(context, deviceId, safeHandler);
        initPreviewList();
        initPlaybackList();
    }

    /**
     * The order of additions is the order of the returned beans, and optional entries appear only
     * when the camera reports support. Calling this again clears and rebuilds the list instead of
     * appending. Example: a camera without motion monitor, PTZ or bulb support yields Talk,
     * Record, Cut.
     */
    private void initPreviewList() {
        if (mPreviewFuncList == null) mPreviewFuncList = new ArrayList<>();
        else mPreviewFuncList.clear();

        if (mSyteNoCamera.isSupportMotionMonitor()) mPreviewFuncList.add(new MonitorCheckFunc(mSyteNoCamera));
        mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));

        if (mSyteNoCamera.isSupportPTZ()) mPreviewFuncList.add(new PtzFunc(mSyteNoCamera, MSG_SHOW_PTZ));

        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));

        if (mSyteNoCamera.isSupportBulb()) mPreviewFuncList.add(new BlubFunc(mSyteNoCamera));
    }

    /**
     * Date, Record and Cut are always present; cloud storage is appended last and only when
     * supported.
     */
    private void initPlaybackList() {
        if (mPlaybackFuncList == null) mPlaybackFuncList = new ArrayList<>();
        else mPlaybackFuncList.clear();

        mPlaybackFuncList.add(new PlaybackDateFunc(mSyteNoCamera, MSG_SHOW_CLANDER));
        mPlaybackFuncList.add(new RecordFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new CutFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportCloudStorage())
            mPlaybackFuncList.add(new CloudStorageFunc(mSyteNoCamera, MSG_GOTO_CLOUD));
    }

    /**
     * Sets a status on each function in place and collects its bean, so the result follows
     * funcList order. Recording takes precedence over every other state, and in preview the only
     * other state that matters is the P2P state. Where a branch skips setStatus for a function
     * (RecordFunc while recording, PlaybackDateFunc or CloudStorageFunc in some playback states),
     * that function keeps the status left by the previous call.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> funcList, boolean isPreview) {
        List<ControlFuncBean> resultList = new ArrayList<>();
        if (isPreview) {
            if (isRecording()) {
                for (IPanelFunc panelFunc : funcList) {
                    if (!(panelFunc instanceof RecordFunc)) {
                        panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    resultList.add(panelFunc.getControlBean());
                }
            } else if (currentP2PState() != 4 && currentP2PState() != 6) {
                // P2P states 4 and 6 disable every function
                for (IPanelFunc panelFunc : funcList) {
                    panelFunc.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    resultList.add(panelFunc.getControlBean());
                }
            } else {
                for (IPanelFunc panelFunc : funcList) {
                    panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    resultList.add(panelFunc.getControlBean());
                }
            }
        } else {
            if (isRecording()) {
                for (IPanelFunc panelFunc : funcList) {
                    if (!(panelFunc instanceof RecordFunc)) {
                        panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    resultList.add(panelFunc.getControlBean());
                }
            } else if (currentP2PState() != 4 && currentP2PState() != 6) {
                // Connected but no playback started: only the date picker keeps its status; every
                // other playback function is disabled.
                if (!isBackPlaying()) {
                    for (IPanelFunc panelFunc : funcList) {
                        if (!(panelFunc instanceof PlaybackDateFunc)) {
                            panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        }
                        resultList.add(panelFunc.getControlBean());
                    }
                } else {
                    // stateSDCard returns 5 when the camera reports no SD-card status, so such a
                    // camera gets every playback function disabled here.
                    if (5 == stateSDCard()) {
                        for (IPanelFunc panelFunc : funcList) {
                            panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                            resultList.add(panelFunc.getControlBean());
                        }
                    } else if (!isCalenderDate()) {
                        for (IPanelFunc panelFunc : funcList) {
                            if (!(panelFunc instanceof CloudStorageFunc) && !(panelFunc instanceof PlaybackDateFunc)) {
                                panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                            }
                            resultList.add(panelFunc.getControlBean());
                        }
                    } else {
                        // Example: not recording, P2P state 2, playback started, SD state 1 and a
                        // calendar date selected makes every playback function UN_SELECT.
                        for (IPanelFunc panelFunc : funcList) {
                            panelFunc.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                            resultList.add(panelFunc.getControlBean());
                        }
                    }

                }
            } else {
                for (IPanelFunc panelFunc : funcList) {
                    panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    resultList.add(panelFunc.getControlBean());
                }
            }
        }
        return resultList;
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public List<ControlFuncBean> getPlaybackFuncList() {
        return generateControlBeanList(mPlaybackFuncList, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFuncClick(final String ID) {
        // Preview functions are searched before playback ones, so when both lists hold a function
        // with the same ID, the preview instance handles the click. The break means only the first
        // match runs.
        List<IPanelFunc> allFuncList = new ArrayList<>();
        allFuncList.addAll(mPreviewFuncList);
        allFuncList.addAll(mPlaybackFuncList);
        for (IPanelFunc panelFunc : allFuncList) {
            // Matches by suffix: a function matches when its getID() is the trailing part of the
            // clicked ID, including an exact match.
            if (ID.endsWith(panelFunc.getID())) {
                panelFunc.onOperate(ID, mHandler);
                break;
            }
        }
    }

    @Override
    public void playMonitor(SurfaceView surfaceView) {
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }

    @Override
    public void startVideoRecord(String dirPath, String fileName) {
        mSyteNoCamera.startRecord(dirPath, fileName);
    }

    @Override
    public void addRecordTimeCount() {

    }

    @Override
    public void snapShoot(String snapShootPath, String snapShootName) {
        mSyteNoCamera.snapShoot(snapShootPath, snapShootName);
    }

    @Override
    public void stopVideoRecord() {
        mSyteNoCamera.stopRecord(0);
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
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalkBacking();
    }

    @Override
    public void requestWifiSignal() {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void operateBulb() {
        mSyteNoCamera.enableBulbSwitch(!isBulbOpen());
    }

    private boolean isBulbOpen() {
        return mSyteNoCamera.isBulbOpen();
    }

    @Override
    public void play(SurfaceView surfaceView, String date) {
        mSyteNoCamera.playbackStart(date);
    }

    @Override
    public void stop() {
        mSyteNoCamera.playbackStop();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Each action goes to its own handler method, except MUTE_SET, which posts a message
        // directly. Actions not listed are ignored.
        switch (event.getAction()) {
            case CONNECT:
                connectEventDeal(event);
                break;

            case PREVIEW:
                previewEventDeal(event);
                break;

            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;

            case RECORD:
                recordEventDeal(event);
                break;

            case TALK:
                talkEventDeal(event);
                break;

            case MUTE_SET:
                mHandler.sendEmptyMessage(2024);
                break;

            case BULB:
                parseBulbSignal(event);
                break;

            default:
                break;
        }
    }

    /**
     * Only SET_STATUS is handled. Status 1 reports the bulb state read from the camera when the
     * event arrives, and status 2 reports the event's error code and message.
     */
    private void parseBulbSignal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case SET_STATUS:
                switch (event.getStatus()) {
                    case 1:
                        resultSuccess(2047, mSyteNoCamera.isBulbOpen());
                        break;

                    case 2:
                        resultError(2048, event.getErrorCode(), event.getErrorMsg());
                        break;

                    default:
                        break;

                }
                break;

            default:

                break;
        }

    }

    /**
     * A START posts one of two empty messages depending on status 1 or 2. A STOP posts only on
     * status 1 and carries the event object along.
     */
    private void recordEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2019);
                        break;

                    case 2:
                        mHandler.sendEmptyMessage(2018);
                        break;

                    default:
                        break;
                }
                break;

            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2020, event.getObj()));
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Same pattern as recordEventDeal with talk-back message codes; a STOP with any status other
     * than 1 posts nothing.
     */
    private void talkEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2022);
                        break;

                    case 2:
                        mHandler.sendEmptyMessage(2021);
                        break;

                    default:
                        break;
                }
                break;

            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2023);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    private void connectEventDeal(CameraNotifyModel event) {
        // Both outcomes use one message code and differ only in the argument: 0 for status 1, 1
        // for status 2.
        switch (event.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;

            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1));
                break;

            default:
                break;
        }
    }

    private void previewEventDeal(CameraNotifyModel event) {
        // Only START sub-actions are handled, using the same 0/1 argument mapping as
        // connectEventDeal; other preview sub-actions post nothing.
        if (CameraNotifyModel.SUB_ACTION.START == event.getSubAction()) {
            switch (event.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;

                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;

                default:
                    break;
            }
        }
    }

    private void playbackEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            // On success the day data in the event object is forwarded. On failure the event
            // object, cast to String, is passed as the error code.
            case REQUEST_DAY_DATE:
                switch (event.getStatus()) {
                    case 1:
                        resultSuccess(2045, event.getObj());
                        break;

                    case 2:
                        resultError(2046, (String) event.getObj(), event.getErrorMsg());
                        break;
                    default:
                        break;
                }
                break;

            // A playback start success forwards the event object with code 2025, while a RESUME
            // success posts the same 2025 code as an empty message with no data.
            case START:
                switch (event.getStatus()) {
                    case 1:
                        resultSuccess(2025, event.getObj());
                        break;

                    case 2:
                        resultError(2039, "", "play error");
                        break;

                    default:
                        break;
                }
                break;

            case RESUME:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2025);
                        break;

                    default:
                        break;
                }
                break;

            case PAUSE:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2026);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public String getCurrentRecordTime() {
        return null;
    }

    @Override
    public boolean isCurrentDataBackDataStart(int year, int month, int day) {

        // Returns true only when the cached day map holds a non-empty slice list under the key
        // built by CalendarManager.getDayString. An empty cache goes straight to false. This
        // method reads the cache as it is and requests nothing.
        Map<String, List<TimePieceBean>> timePieceBeanMap = mSyteNoCamera.getPlaybackDataDayCache();
        if (!timePieceBeanMap.isEmpty()) {
            String date = CalendarManager.getDayString(year, month, day);
            List<TimePieceBean> timeList = timePieceBeanMap.get(date);
            if (timeList != null && !timeList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    @Override
    public void requestCurrentBackDataTime() {

    }


    @Override
    public List<TimePieceBean> getBackDataTimePiece(String date) {
        // Returns whatever the cache maps to this date string, or null when there is no entry.
        return mSyteNoCamera.getPlaybackDataDayCache().get(date);
    }

    /**
     * Raw P2P state from the camera; generateControlBeanList treats 4 and 6 as disabling every
     * function.
     */
    public int currentP2PState() {
        return mSyteNoCamera.currentP2pState();
    }

    @Override
    public boolean isMonitoring() {
        return mSyteNoCamera.isPreviewOn();
    }

    @Override
    public boolean isBackPlaying() {
        return mSyteNoCamera.isPlaybackStarting();
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    @Override
    public boolean isCalenderDate() {
        return mSyteNoCamera.isCalenderDate();
    }

    @Override
    public int stateSDCard() {
        // Falls back to 5 when the camera doesn't support SD-card status, which puts
        // generateControlBeanList's playback branch into the all-disabled case.
        return (Integer) (mSyteNoCamera.isSupportSDcardStatus() ? mSyteNoCamera.getSDCardStatusValue() : 5);
    }
}
