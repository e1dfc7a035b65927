/*
 * Contract for a camera panel model, building on IPanelModel. It declares operations for live play
 * and playback, talk and mute, PTZ moves, SD card state and formatting, recording, and connection
 * and teardown. It holds no state or code of its own; implementations supply all behavior.
 */
package com.calverex.smart.camera.whitepanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface IThingCameraPanelModel extends IPanelModel {
    String getPlayDevId();

    /**
     * Takes the play mode together with an int passed in as valueCallBack.
     */
    void setPlayModeValue(ICameraP2P.PLAYMODE mode, int valueCallBack);

    void setMuteValue(ICameraP2P.PLAYMODE mode);

    void startTalk();

    void stopTalk();

    boolean isMuting();

    int callMode();

    void startPlay();

    void stopPlay();

    void startLive();

    void stopLive();

    boolean isSupportPTZ();

    void startMonitor();

    void stopMonitor();

    int getVolume();

    void startMute();

    void stopMute();

    void controlPtz(PTZDirection direction);

    int stateSDCard();

    void generateMonitor(Object config);

    void startVideoRecord();

    void stopVideoRecord();

    void stopPlayback();

    void playbackPause();

    void playbackResume();

    void disconnect();

    void connect();

    void setSurfaceName(String name);

    boolean isPlaybackEnabled();

    boolean isPlaying();

    boolean isTalking();

    boolean isRecording();

    void formatSDCard();

    void seekBackVideo(TimePieceBean bean);

    Object getCameraData();

    /**
     * Year and month are passed as separate ints.
     */
    void backDataInitInquiryByMonth(int year, int month);

    /**
     * Playback is started and sought (seekBackVideo) with the same TimePieceBean type that
     * getTimePieces returns.
     */
    void startPlayback(TimePieceBean bean);

    void requestWifiSignal();

    void requestSDFormatPercent();

    ICameraP2P.PLAYMODE mode();

    int playbackState();

    /**
     * Returns a map from each string key to a list of strings.
     */
    Map<String, List<String>> getBackDataCache();

    boolean isPlaybackPaused();

    String getCurrentPlaybackDay();

    List<TimePieceBean> getTimePieces();

    int getRecordState();

    void onDestroy();
}
