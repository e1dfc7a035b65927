/*
 * Sets out the model side of a camera panel: connecting, live play and playback, talk, muting,
 * local recording, SD card status and formatting, clarity and quality, Wi-Fi signal and PTZ
 * support. Playback data is selected by day and queried by month, and TimePieceBean entries serve
 * both as the timeline list and as the target for seeking or starting playback. It extends
 * IPanelModel and declares onDestroy again.
 */
package com.tuya.smart.camera.whitepanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

public interface ITYCameraPanelModel extends IPanelModel {

    int getVideoClarity();

    void selectPlaybackDay(String day);

    String getDevId();

    void resetPlayback();

    void clearBackDataCache();

    /**
     * Takes a PTZDirection even though the name refers to version checking.
     */
    void checkVersion(PTZDirection ctrl);

    List<TimePieceBean> getTimePieceList();

    Object getPlayerView();

    boolean isPlaybackPaused();

    void refreshPlayView();

    void changePlayMode(ICameraP2P.PLAYMODE mode, int currentVideoClarity);

    void startVideoRecord();

    /**
     * Takes the year and the month as separate ints.
     */
    void backDataInitInquiryByMonth(int y, int m);

    int callMode();

    void connect();

    void disconnect();

    void formatSDCard();

    void generateMonitor(Object o);

    /**
     * Returns a map of the same shape that ITYCameraPanelView.updateBackDataList accepts, so the
     * cache can be passed to the view as it is.
     */
    Map<String, List<String>> getBackDataCache();

    String getCurrentPlaybackDay();

    boolean isMuting();

    boolean isPlaying();

    boolean isRecording();

    boolean isSupportPTZ();

    boolean isTalking();

    ICameraP2P.PLAYMODE mode();

    @Override
    void onDestroy();

    void destroyPlayer();

    void playbackPause();

    void playbackResume();

    int playbackState();

    void initPlayer();

    void requestSDFormatPercent();

    void requestWifiSignal();

    void seekBackVideo(TimePieceBean bean);

    void setMuteValue(ICameraP2P.PLAYMODE playMode);

    void startPlay();

    void startPlayback(TimePieceBean startTime);

    void startTalk();

    int stateSDCard();

    void stopPlay();

    void stopPlayback();

    void stopTalk();

    void stopVideoRecord();

    int getVideoQuality();

    void releasePlayer();

    boolean isSdCardFormatting();
}
