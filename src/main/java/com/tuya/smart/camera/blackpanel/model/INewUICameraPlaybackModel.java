/*
 * Declares the model behind a playback screen. It covers connecting and disconnecting, starting,
 * pausing, resuming, seeking and speeding up recorded time pieces, querying recordings by month
 * and by day, downloading and deleting them, local recording and snapshots, muting, SD-card state
 * and formatting, and device sleep. Most actions return void and the query methods expose state,
 * so callers pair each request with a later read. Day values are passed as strings, and
 * getBackDataCache exposes cached recordings as a map from string keys to string lists. The
 * monitor surface is typed as Object, leaving its concrete view type to the implementation.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface INewUICameraPlaybackModel extends IPanelModel {

    boolean inOnline();

    boolean isConnect();

    int getSdkProvider();

    void onResume();

    void onPause();

    boolean isFont();

    boolean isNvrSubDevice();

    void generateMonitor(Object surface);

    int waitTimePieceListIndexOf();

    void connect();

    int playbackState();

    void stopPlayback();

    int callMode();

    void playbackResume();

    void playbackPause();

    ICameraP2P.PLAYMODE mode();
    
    void setPlayMode(ICameraP2P.PLAYMODE playmode);

    void stopPlayBackDownload();

    /**
     * Takes an old and a new index, so a download can be moved from one position to another.
     */
    void startPlayBackDownload(int oldIndex, int newIndex);

    void startPlayback(TimePieceBean timePieceBean);

    void disconnect();

    void resetPlaybackSpeed(boolean playBack);

    void startVideoRecord(String currentStreamType, String path);

    void stopVideoRecord();

    void snapShoot(String path);

    void setPlayBackSpeed();

    void seekBackVideo(TimePieceBean timePieceBean);

    String getCurrentPlaybackDay();

    void setCurrentPlaybackDay(String currentPlaybackDay);

    String getCurrentPlayBackSpeed();

    boolean isMuting();

    /**
     * The mute value is set per play mode, using the same PLAYMODE type returned by mode().
     */
    void setMuteValue(ICameraP2P.PLAYMODE playmode);

    boolean isRecording();

    float getMaxScaleFactor();

    boolean isSupportScaleButton();

    void setReConnectOnListener(OnReConnectListener listener);

    TimePieceBean getCurrentTimePieceBean();

    List<TimePieceBean> getPlaybackDataInDay(String date);

    boolean isDownloading();

    void deleteCurrentTimePieceBean();

    /**
     * Year and month are plain ints; their exact ranges are left to the implementation.
     */
    void backDataInitInquiryByMonth(int year, int month);

    void backDataInquiryByDay(String day, boolean isVisable);

    void getMuteValue();

    boolean hasPlaybackCache();

    boolean getNotSupportOSDByDevice();

    boolean isSupportPlaySpeed();

    boolean isSupportDeleteByDay();

    boolean isSupportDownload();

    Map<String, List<String>> getBackDataCache();

    void deletePlaybackDataByDay(String day);

    void clearBackDataMonthCache();

    int stateSDCard();

    void formatSDCard();

    void requestSDFormatPercent();

    void pausePlayBackDownload();

    void resumePlayBackDownload();

    boolean isDeviceSleep();

    void enableDeviceSleep(boolean enable);

    void setPauseMute();

    void setResumeMute();
}
