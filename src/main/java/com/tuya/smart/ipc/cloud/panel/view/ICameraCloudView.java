/*
 * Contract for the cloud playback screen, driven by the model side. It covers the event list and
 * its decrypt key, day selection and highlighting, the timeline ruler and selection bar, playback
 * state, loading and errors, volume and mute, snapshots, the recording indicator, download
 * progress, fullscreen and toolbar visibility, toasts and progress dialogs. Every method returns
 * nothing except isScreenOperatorVisible, the only call that reads state back from the view.
 */
package com.tuya.smart.ipc.cloud.panel.view;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

public interface ICameraCloudView {

    /**
     * The key is passed along with the ranges so the list can decrypt snapshot images.
     */
    void updateTimeRanges(List<TimeRangeBean> timeRanges, String decryptKey);

    void showNoCloudData();

    /** The days the cloud holds have changed: the day list shows them again. */
    void showTimeBarNoData();

    /** 1 shows the normal speed, 3 the double speed. */
    void setSpeedText(int playSpeedValue);

    void updateCurrentTime(long selectedTime);

    void setPlayProgress(int progress);

    void screenToolBarShow(boolean isShow);

    void screenViewConfigurationChanged(boolean isFullScreen);

    void updateSelectedDay(CloudDayBean selectedDay);

    void hideVideoLoading();

    void showPhoto(String photoUrl, String requestId);

    void muteView(int type);

    void showTimeBarSelectView(boolean isVisible);

    void startRecordRefresh();

    void stopRecordRefresh();

    /**
     * Overloads the one-argument form with an extra boolean flag.
     */
    void showTimeBarSelectView(boolean isVisible,boolean isClickToCalendar);

    void showPlayState(int state);

    void updateTimerRuler(List<TimePieceBean> timePieceBeanList, long seek);

    void hideTimeBar();

    void startSnapshot();

    void startVideoSnapshot();

    void disMissCloudTip();

    void clearTimeViewPieceData();

    void allControllerBtnEnableState(boolean enable);

    void showVolume(int percent);

    void showDownloadStart();

    void showDownloadProgress(int percent);

    void hideDownloadProgress();

    void setFullScreen(boolean isFullScreen);

    void setRecordingIndicator(boolean isRecording);

    void showVideoLoading(int pictureQuality, int downLoadState);

    void showProgress(String name);

    void showToast(int id1, int id2);

    void showQualityLevel(int configPictureQuality);

    void dismissProgress();

    void showPlayError();

    void highlightDay(CloudDayBean item);

    boolean isScreenOperatorVisible();
}
