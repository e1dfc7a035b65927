package com.tuya.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.List;
import java.util.Map;

/**
 * The older playback panel's view (the black panel's SD-card playback page): what its presenter
 * tells it, in the older page's names (the newest playback view's answers, see
 * {@code unnamed.PlayBackPresenter}).
 */
public interface IPlayBackView {

    /** The month's days with recordings ("yyyyMM" to day numbers). */
    void showRecordDates(Map<String, List<String>> datas);

    void updateDaysList(List<PlayBackDateBean> pbDateBeans);

    void updatePlayStatus(VideoPlayStatus playStatus);

    void updatePlaySpeed(PlayVideoSpeed playVideoSpeed);

    void updateOnlineStatus(CameraDevOnlineStatus onlineStatus);

    void updateDownloadStatus(PlayBackDownLoadStatus downLoadStatus);

    /** The playing frame's time (seconds), shown on the video when the camera sends one. */
    void updateProgress(boolean showOsd, long time);

    void onRecordStatus(PlayBackRecordStatus recordStatus);

    /** The format's start: a failure's text. */
    void onLoadResult(boolean success, String msg);

    /** The format's progress while the card can say it. */
    void onSdCardState(boolean isSdcardState, int precent);

    /** A snapshot: its file when saved, else a failure. */
    void showErrorMsg(boolean isPhoto, String errorMsg);

    /** A sleeping camera's wake-up: asked (true) or not allowed (false). */
    void showLoading(boolean isSuccess);

    /** The device sleeps: the timeline is locked and the page says so. */
    void setFullScreen(boolean enableState);

    /** The day's recordings were deleted or not; the day to load again after a delete. */
    String getRecordTip(boolean deleteSuccess);

    void updateScaleFactor(float maxScaleFactor);

    /** A mute switch's result. */
    void updateRecordState(boolean success, boolean isMute);

    /** The page's orientation: true for its portrait form. */
    void updateMuteState(boolean isMute);

    /** A loading or error state over the video (its text resource). */
    void showVideoLoading(int loadingStatus, int msg);
}
