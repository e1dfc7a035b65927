/*
 * Model contract for a camera playback panel, extending IPanelModel. It covers device setup,
 * playback dates and the time pieces for a date, play mode and state, playback control and
 * seeking, talk, sound and volume, recording, snapshots, deleting records, and teardown through
 * destroy.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface INewUICameraPalybackModel extends IPanelModel {

    int getSpeed();

    boolean isRecording();

    Map<String, List<String>> getPlaybackDates();

    int getPlayState();

    void startTalk();

    void stopTalk();

    boolean isTalking();

    void switchDefinition();

    boolean isPlaying();

    boolean isMuted();

    void enableSound();

    void disableSound();

    void setDeviceFlag(String pid, boolean isSupport);


    //引擎切换
    void switchPlayMode(ICameraP2P.PLAYMODE playMode);

    void setPlayMode(ICameraP2P.PLAYMODE playMode);

    void startPlayback();

    String getCurrentDate();

    /**
     * The date is a String, the same type that getCurrentDate returns and that keys the map from
     * getPlaybackDates.
     */
    List<TimePieceBean> getTimePieces(String date);

    void startRecording();

    //slider 拖动时间点之后 seek 到时间点
    void jumpToTimePiece(TimePieceBean timePieceBean);

    //time slider 时间点 点击
    void selectTimePiece(TimePieceBean timePieceBean);


    //暂停播放的
    void stopPlayback();

    void deleteRecord(String time);

    void takeSnapshot();

    TimePieceBean getCurrentTimePiece();


    ICameraP2P.PLAYMODE getPlayMode();


    void refreshData();

    boolean isPaused();

    int getMaxVolume();

    void setPlaybackRange(int startIndex, int endIndex);

    void setDeviceInfo(String deviceId, String pid);

    void resetPlayback();

    void setMuted(boolean isMuted);

    void destroy();

    /**
     * The parameter is a plain Object, so an implementation has to check the event's runtime type
     * itself.
     */
    void handleEvent(Object event);
}
