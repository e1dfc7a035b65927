/*
 * A one-way contract for playback. Every method is a void command except isScreenOperatorVisible,
 * the single answer the caller can ask for. Time arrives as a long in milliseconds and as a day
 * string, and the day's recordings arrive as TimePieceBean lists.
 */
package com.tuya.smart.camera.blackpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * The black panel's playback screen as its presenter (CameraPlaybackPanelPresenter) drives it:
 * the play, record, snapshot and download states, the day's time bar, the storage card's errors
 * and its format.
 */
public interface ICameraPlaybackView {

    void hideLoading();

    void allControllerBtnEnableState(boolean enable);

    void clearTimeViewPieceData();

    void controlTimeBar(boolean canTouch);

    void dismissProgress();

    void dissmissPhoto();

    void errorByNoSdcardCameraPlaybackUI();

    void errorBySdcardCameraPlaybackUI(int errorId);

    void errorCameraInBusy();

    void errorCameraPlaybackUI(int errorId);

    /**
     * The two-id overload of the one-id form above; an implementation has to handle both.
     */
    void errorCameraPlaybackUI(int errorId1, int errorId2);

    boolean isScreenOperatorVisible();

    void muteView(int muteState);

    void noDeviceOnline();

    void otherControllerBtnEableLiveState(boolean enable);

    void playbackOverUI();

    void screenToolBarShow(boolean show);

    void screenViewConfigurationChanged(boolean isPortrait);

    void setCurrentTimeInMillisecond(long timeInMillisecond);

    void setDeleteAndDownloadEnabled(boolean enable);

    void setMaxScaleFactor(float maxScaleFactor);

    void showCameraPlaybackUI();

    void showDownloadProgress(int progress);

    void showDownloadStart();

    void showFormatSDCardDialog();

    void showPhoto(String URL, String bitmap);

    void showProgress(String text);

    void showTimeBarSelectView(boolean isShow);

    /**
     * Overload that adds resumeRealPlay; the one-argument form above carries only isShow.
     */
    void showTimeBarSelectView(boolean isShow, boolean resumeRealPlay);

    void showToast(int msgId, int resId);

    void showVideoLoading(int state, int textResId);

    void showVideoOsd(String duration);

    void startRecordRefresh();

    void startSnapshot();

    void startVideoSnapshot();

    void stopRecordRefresh();

    void updateDayText(String day);

    void updatePlayBackSpeed(String speed);

    void updatePlayUIStatus(boolean play);

    /**
     * Takes the day's pieces and the current time together, so both reach the ruler in one call.
     */
    void updateTimerRuler(List<TimePieceBean> dayData, long currentTime);
}
