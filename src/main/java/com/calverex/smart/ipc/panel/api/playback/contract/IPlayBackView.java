package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.List;
import java.util.Map;

/**
 * View contract for the playback screen, updated from presenter results.
 */
public interface IPlayBackView {

    /**
     * Progress is a long value; its unit is set by the caller.
     */
    void updateProgress(boolean success, long progress);

    void updateRecordState(boolean isSuccess, boolean isRecord);

    void onLoadResult(boolean isSuccess, String msg);

    void updateScaleFactor(float factor);

    void updateMuteState(boolean isMute);

    void onRecordStatus(PlayBackRecordStatus status);

    void updatePlayStatus(VideoPlayStatus status);

    void showLoading(boolean isLoading);

    /**
     * 屏幕变化
     */
    void setFullScreen(boolean isFullScreen);

    void showErrorMsg(boolean isSuccess, String msg);

    void updateDownloadStatus(PlayBackDownLoadStatus status);

    void updateOnlineStatus(CameraDevOnlineStatus status);

    /**
     * Returns the tip text to show once a recording succeeds or fails.
     */
    String getRecordTip(boolean isSuccess);

    /**
     * The percent is only meaningful when isSuccess is true.
     */
    void onSdCardState(boolean isSuccess, int percent);

    void updatePlaySpeed(PlayVideoSpeed playVideoSpeed);

    /**
     * Keys group record dates, with each list holding that group's dates.
     */
    void showRecordDates(Map<String, List<String>> recordDates);

    void showDateList(List<PlayBackDateBean> dates);
}
