/*
 * Declares the playback model that a presenter drives. It offers getters for device, connection
 * and playback state, and feature checks named isSupport.... It has void commands for the SD card
 * and for waking the device. Its Async calls cover connecting, playback, recording, speed, the
 * calendar, day data and downloads. These Async calls answer with result types such as
 * VideoPlayStatus, PlayVideoSpeed, PlayBackDownLoadStatus and PlayBackDataQueryResult rather than
 * with plain values.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Playback model contract: the device's playback state, and its queries and commands, which
 * answer through an Async that the presenter subscribes to.
 */
public interface IPlayBackModel extends IBaseModel {

    String getDevId();

    boolean isConnect();

    boolean isInitCamera();

    boolean isShare();

    int getSdkProvider();

    Map<String, List<String>> getCalendarDataCacheCache();

    int getLocalStorage();

    void setCurrentTimePieceBean(TimePieceBean currentTimePieceBean);

    void setCurrentPlayDay(String day, int startPlayTime);

    String getCurrentPlayDay();

    void setListener(IModelListener listener);

    boolean isRecording();

    VideoPlayStatus.PlayStatus getPlayStatus();

    /**
     * setPlayBackSpeed takes one of these speeds. switchPlayBackSpeed and resetPlayBackSpeed take
     * none and report the speed reached in the returned PlayVideoSpeed, while getCurrentSpeed
     * gives the speed as an int.
     */
    List<PlayVideoSpeed.Speed> getSupportSpeed();

    boolean isMuting();

    float getMaxScaleFactor();

    boolean getRecordSwitch();

    int getCurrentSpeed();

    /**
     * The SD-card calls from here to stateSDCard return nothing, so a format's outcome or progress
     * cannot come from the return value and must reach the presenter by another route.
     */
    void formatSDCard();

    void requestSDFormatPercent();

    void querySDCardStatus();

    int stateSDCard();

    IFenriRaCameraP2P<Object> getP2pCamera();

    void generateMonitor(Object monitor);

    void getBannerInfo(String s);

    Async<CloudStatusBean> queryCloudStorageStatus();

    QuickPlayBackConfigBean getQuickPlayConfig();

    boolean inOnline();

    Async<Result<Boolean, Integer>> connectDevice();

    Async<Result<Boolean, Integer>> disConnectDevice();

    Async<Result<Boolean, Boolean>> hasPermission();

    Async<Result<Boolean, String>> snapShoot(Context context, int dpi, String fileName);

    Async<Result<Boolean, String>> startVideoRecord(Context context, int dpi, String fileName, String path);

    Async<Result<Boolean, String>> stopVideoRecord();

    /**
     * Takes one TimePieceBean, the slice type that getPlaybackDataByDay and the cache lookups hand
     * out, and answers with a VideoPlayStatus rather than a plain flag.
     */
    Async<VideoPlayStatus> startPlayback(TimePieceBean pieceBean);

    Async<Result<Boolean, Integer>> stopPlayback();

    Async<Result<Boolean, Boolean>> setMute(boolean mute);

    void setMutePause(boolean isMutePause);

    Async<VideoPlayStatus> playBackPauseOrResume(boolean isPause);

    Async<PlayVideoSpeed> resetPlayBackSpeed(boolean isReset);

    Async<PlayVideoSpeed> switchPlayBackSpeed();

    Async<PlayVideoSpeed> setPlayBackSpeed(PlayVideoSpeed.Speed speed);

    Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList();

    boolean isSupportEventFilter();

    Async<Boolean> deleteByDay(String day);

    /**
     * Takes the year and month as ints, whereas getCalendarDataCacheCache maps string keys to
     * lists of strings.
     */
    Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int year, int month);

    /**
     * events has the element type that getEventInfoList returns, so a filter can be a subset of
     * that list.
     */
    Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean clearCurrent, List<PlayBackSupportEventBean> events);

    boolean isSupportDeleteByDay();

    boolean isSupportDownload();

    boolean isSupportScaleButton();

    boolean isSupportPlayMode();

    boolean isSupportPlaySpeed();

    boolean isSupportPlayBackV2();

    Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int nextDelay);

    boolean isSupportAov();

    boolean isCurrentSliceAov();

    boolean isLowPowerDevice();

    /**
     * wakeupLowPowerDevice takes no arguments, while wakeUpDevice also takes whether to show
     * loading.
     */
    void wakeupLowPowerDevice();

    void wakeUpDevice(boolean isShowLoading);

    boolean isDeviceSleep();

    boolean isDownloading();

    /**
     * The download range is two longs, start and end; stopPlayBackDownload takes none, so it names
     * no particular download.
     */
    Async<PlayBackDownLoadStatus> startPlayBackDownload(long start, long end);

    Async<PlayBackDownLoadStatus> stopPlayBackDownload();

    List<TimePieceBean> getPlaybackTimeRangeBeansByDayFromCache(String key);

    List<TimePieceBean> getPlaybackDataByDayFromCache(String day);

    boolean isDPSupportByCode(String dpCode);

    boolean isXvrSubDevice();

    TimePieceBean getCurrentTimePieceBean();

    void deleteCurrentTimePieceBean();

    void setSupportAov(boolean isActive);

    boolean isAutoSeekNextTimeSegment();
}
