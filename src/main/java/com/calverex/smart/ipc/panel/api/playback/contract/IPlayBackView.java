/*
 * Lists the calls the presenter makes on the page. All of them return nothing except three
 * queries: isActivityFinishing, isPortrait, and onDeleteDataResult, which answers with a String.
 * The calendar comes in two calls: a map of days keyed by month, then a list of PlayBackDateBean.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The playback page as its presenter drives it: play, record, download and SD card states, the
 * calendar and day lists, permissions, the device's sleep and online state, and the cloud banner.
 */
public interface IPlayBackView {

    void hasBuycloudStorage(boolean hasBuy);

    void hideLoading();

    void isAOVRecord(boolean isAov);

    /**
     * This is a query rather than an event: true tells the caller that the page is closing, so
     * later results have no screen to land on.
     */
    boolean isActivityFinishing();

    void noShareControl();

    /**
     * Takes the same CameraCloudBannerBean as IModelListener's banner callbacks, so the presenter
     * can pass the bean on as it is.
     */
    void onBannerInfoFail(CameraCloudBannerBean bean);

    void onBannerInfoSuccess(CameraCloudBannerBean bean);

    /**
     * Unlike the other events, it returns a String, which is the page's answer to the delete
     * result.
     */
    String onDeleteDataResult(boolean isSuccess);

    void onDevSleepStatus(boolean sleeping);

    void onDeviceOnlineStatus(CameraDevOnlineStatus status);

    void onDownLoadResult(PlayBackDownLoadStatus playBackDownLoadStatus);

    void onHasControlPermission(boolean hasPermission);

    void onHasWatchPermission(boolean hasPermission);

    void onMaxScaleFactor(float maxScaleFactor);

    /**
     * Takes mute and unmute as two separate flags rather than one, so the page receives each of
     * them as given.
     */
    void onMuteStatus(boolean mute, boolean unmute);

    /**
     * The map has the same shape as PlayBackMonthDataBean's monthDayMap.
     */
    void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dayMap);

    /**
     * Takes the same list type as PlayBackMonthDataBean's dayList.
     */
    void onPlayBackDateList(List<PlayBackDateBean> playDates);

    void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed);

    void onPlayVideoStatus(VideoPlayStatus videoPlayStatus);

    void onRecVideoFirstFrame();

    void onRecVideoFrameInfo(boolean hasTime, long curUTCTime);

    void onRecordStatus(PlayBackRecordStatus recordStatus);

    void onSdcardFormat(boolean success, String msg);

    /**
     * The progress arrives here as an int, while IModelListener's onSdcardFormatPercent passes an
     * Object, so the value must be turned into an int before this call.
     */
    void onSdcardFormatPercent(boolean success, int percent);

    void onShowEmptyPage();

    void onSnapShootResult(boolean success, String file);

    /**
     * Takes an ArrayList rather than a List, so callers must pass that concrete type.
     */
    void onSupportEventInfo(boolean display, ArrayList<PlayBackSupportEventBean> eventBeans);

    void onWakeUpDev(boolean isAwake);

    void showLoading();

    /** Whether the page is shown upright. */
    boolean isPortrait();
}
