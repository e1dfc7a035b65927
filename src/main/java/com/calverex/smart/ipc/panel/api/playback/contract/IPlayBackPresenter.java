/*
 * Declares the playback presenter contract, tied through IBasePresenter to IPlayBackModel and
 * IPlayBackView. It covers commands for playback, seeking, download, recording, snapshots, SD card
 * formatting and per-day deletion, speed and event filtering. It also covers queries on
 * permissions, supported features and current state. Only videoViewClick hands its result to a
 * callback, a BaseConsumer of VideoStatusBean; the boolean, int and list queries return their
 * answer directly.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;

import java.util.List;

public interface IPlayBackPresenter extends IBasePresenter<IPlayBackModel, IPlayBackView> {
    void stopRecordVideo(boolean isSubmitTask);

    boolean hasWatchPermission();

    boolean hasControlPermission();

    void retryPlay();

    void startPlayBack(final String event, final boolean keepCloudMode);

    /**
     * Variant of startPlayBack that also receives the event types the user checked, as
     * PlayBackSupportEventBean items; isSupportEventFilter is the matching capability query.
     */
    void startPlayBackWithEventFilter(final String date, final boolean keepCloudMode, List<PlayBackSupportEventBean> checkedEvents);

    void stopPlayBack();

    void playBackPauseOrResume(boolean isQuickPlayBack);

    void switchMute();

    void generateMonitor(Object monitor);

    void startDownload(long startMillis, long endMillis);

    void stopDownLoad();

    void deleteCurrentDayData();

    void formatSdCard();

    /**
     * Takes no argument, unlike setPlayBackSpeed, which sets a given PlayVideoSpeed.Speed;
     * currentPlayBackSpeed reports the speed as an int rather than that enum, and getSupportSpeed
     * lists the enum values on offer.
     */
    void switchPlayBackSpeed();

    void goPlaybackSet(Context ctx, String deviceId);

    void snapshot(Context ctx, int videoWidth, String savePath);

    void startVideoRecord(Context ctx, int videoWidth, String videoPath, String thumbPath);

    void videoViewClick(boolean isQuickPlayBack, BaseConsumer<VideoStatusBean> callback);

    String initStartTime(int currentStartTime, boolean value);

    void setPlayBackSpeed(PlayVideoSpeed.Speed speed);

    int currentPlayBackSpeed();

    /**
     * Null is not allowed for the piece to seek to.
     */
    void seekPlayVideo(@NonNull TimePieceBean timePieceBean);

    @NonNull
    ICameraStorageCustomListener getCustomListener();

    boolean isDownloading();

    boolean isInBusy();

    void requestSDFormatPercent();

    boolean inOnline();

    boolean isSupportPlaySpeed();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    boolean isXvrSubDevice();

    boolean getRecordSwitch();

    void setHidden(boolean hidden);

    void queryCloudStorageStatus();

    void getPlayBackCalendarDataFromMonth(final boolean showCalendar, final int year, final int month);

    boolean isRecording();

    boolean isReconnect();

    boolean isSupportDownload();

    boolean isCameraInit();

    boolean isSupportRecordSet();

    IFenriRaCameraP2P<Object> getP2PCamera();

    int getSdkProvider();

    boolean isShareDevice();

    boolean isSupportScaleButton();

    boolean isSupportPlayBackV2();

    void setLowPowerDevice(boolean isLowPowerDevice);

    void queryEventInfo();

    void queryBannerInfo(final String eventDate);

    void setCustomListener(@NonNull ICameraStorageCustomListener listener);

    /**
     * Asks about the currently selected time piece, while isSupportAov and setSupportAov read and
     * write a device-level flag.
     */
    boolean isAovOfCurrentTimePieceBean();

    boolean isSupportAov();

    void setSupportAov(boolean valid);

    boolean isDPSupportByCode(final String dpID);

    boolean isSupportDeleteByDay();

    QuickPlayBackConfigBean getQuickPlayConfig();

    boolean isSupportPickup(String val);

    boolean isSupportEventFilter();

    VideoPlayStatus.PlayStatus getPlayStatus();

    VideoPlayStatus.PlayStatus checkPlayStatus();

}
