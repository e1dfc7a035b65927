/*
 * Declares what the control board model offers the panel: live and playback control, talk and
 * record toggles, snapshots, click routing by function id and the function bean list. It also
 * exposes month and day playback data requests, which ControlBoardModel answers partly through
 * handler messages.
 */
package com.tuya.smart.camera.toco.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

import java.util.List;
import java.util.Map;

public interface IControlBoardModel {

    /**
     * These values, 0x0801 and 0x0802, equal ICameraPanelModel.MSG_VIDEO_PLAY_FAIL and
     * MSG_DATA_DATE.
     */
    int MSG_GET_CLOUD_SERVIED_SUCC = 0X0801;

    int MSG_GET_CLOUD_SERVIED_FAIL = 0X0802;
    /**
     * Takes no date; ControlBoardModel checks its stored day and falls back to today when none is
     * set.
     */
    boolean checkPlaybackDay();

    void startPlayback();

    void stopPlayback();

    boolean isPlayBack();

    boolean isTalking();

    void stopVideoRecord();

    void enableTalk();

    void snapShot(String path);

    void onFuncClick(String id);

    List<ControlFuncBean> getPreviewFuncList();

    void startVideoRecord(String path, String fileName);

    boolean isRecording();

    boolean isLive();

    void stopLive();

    void startLive();

    void getRecPlaybackMonthDays();

    Map<String, List<String>> getRecPlaybackMonthDaysCache();

    int playMode();

    void getRecPlaybackDayTimes();
}
