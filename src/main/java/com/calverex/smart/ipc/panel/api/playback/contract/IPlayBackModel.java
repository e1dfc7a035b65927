package com.calverex.smart.ipc.panel.api.playback.contract;

import com.tuya.smart.ipc.panel.api.playback.contract.IModelListener;

import android.content.Context;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.ipc.panel.api.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.DataFlow;
import unnamed.ResultPair;

/**
 * Playback model contract; most queries return DataFlow streams instead of plain values.
 */
public interface IPlayBackModel extends IBaseModel {

    DeviceBean getDeviceBean();

    String getCameraName();

    String getDevId();

    void setModelListener(IModelListener modelListener);

    /**
     * 播放相关逻辑
     */

    int stateSDCard();

    VideoPlayStatus.PlayStatus getPlayStatus();

    boolean isInitCamera();

    boolean isShare();

    boolean isDeviceSleep();

    boolean inOnline();

    /**
     * The monthOfYear string format is defined by implementations.
     */
    boolean hasRecordOn(String monthOfYear);

    void requestSDFormatPercent();

    void formatSDCard();

    boolean isConnect();

    void generateMonitor(Object monitor);

    /**
     * 开启关闭音频
     *
     * @param isMute
     */
    void setMute(boolean isMute);

    float getMaxScaleFactor();


    boolean isMuting();

    boolean isRecording();

    void setRecording(boolean isRecording);

    DataFlow<Boolean> queryDayRecord(String date);

    /**
     * The position indexes the current day's time piece list.
     */
    DataFlow<ResultPair<Boolean, TimePieceBean>> queryTimePiece(int position);

    DataFlow<ResultPair<Boolean, Integer>> getSdFormatProgress();

    /**
     * Takes the current mute state and returns success together with the new state.
     */
    DataFlow<ResultPair<Boolean, Boolean>> toggleMute(boolean isCurrentMute);

    void deleteCurrentTimePieceBean();

    DataFlow<PlayBackMonthDataBean> queryMonthData(int year, int month);

    boolean isDownloading();

    /**
     * Start and end mark the time range of the recording to download.
     */
    DataFlow<PlayBackDownLoadStatus> downloadRecord(long start,long end );

    DataFlow<PlayBackDownLoadStatus> stopPlayBackDownload();

    DataFlow<PlayVideoSpeed> queryPlaySpeed(boolean isIn);

    DataFlow<PlayVideoSpeed> getVideoSpeedFlow();

    TimePieceBean getCurrentTimePieceBean();

    int getSdkProvider();

    DataFlow<VideoPlayStatus> startPlayback(TimePieceBean timePieceBean);

    /**
     * 开始录像
     *
     * @param path
     */
    DataFlow<ResultPair<Boolean, String>> startVideoRecord(Context context, String devId,String path);


    /**
     * 停止录像
     */
    DataFlow<ResultPair<Boolean, String>> stopVideoRecord();

    /**
     * Returns the cached pieces for a station without any network call.
     */
    List<TimePieceBean> getTimePieces(String station);

    /**
     * 网络查询地址
     *
     * @param station
     */
    DataFlow<PlayBackDataQueryResult<TimePieceBean>> queryPlaybackData(String station, boolean isRefresh);

    void updateRecordProgress(String station, int playNum);

    DataFlow<VideoPlayStatus> observePlayStatus(boolean isPlaying);

    boolean isSupportPlaySpeed();

    boolean isSupportScaleButton();

    boolean isSupportDeleteByDay();

    boolean isSupportDownload();

    DataFlow<ResultPair<Boolean, String>> saveSnapshot(Context context, String path);

    DataFlow<ResultPair<Boolean, Integer>> getSdCardPercent();

    /**
     * Returns a pair of success and an integer code.
     */
    DataFlow<ResultPair<Boolean, Integer>> stopPlayback();


}
