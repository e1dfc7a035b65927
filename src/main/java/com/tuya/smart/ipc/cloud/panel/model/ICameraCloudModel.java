/*
 * Contract for the cloud playback model behind the cloud panel. It covers the video view lifecycle
 * (start, pause, resume, stop), timeline queries and loading, day and time-piece selection, range
 * playback and next or previous, seeking, local recording, cloud download and its cancelling,
 * volume, mute and stream quality. It also exposes the lists of days, pieces and ranges it holds,
 * plus the current piece and selected day.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

public interface ICameraCloudModel {

    void startVideoView();

    boolean isPlaying();

    void setMode(int mode);

    List<TimePieceBean> getTimePieceList();

    String getDevId();

    void resumeVideoView();

    void seek(long time);

    void pauseVideoView();

    void queryTimeLine(boolean isNewLine, long start, long end);

    TimePieceBean getCurrentPieceBean();

    void stopVideoView();

    void startRecordLocal();

    int getPlayState();

    void setVolume(int volume);

    long getCurrentTime();

    void stopRecordLocal();

    List<TimeRangeBean> getTimeRangeList();

    /**
     * 时间轴要显示的天
     */
    List<CloudDayBean> getCloudDays();

    void playRange(long startTime, long endTime);

    int getMode();

    void cancelDownCloud();

    void generateMonitor(Object monitor);

    void getCloudStorageUrl();

    int getSdkProvider();

    void loadTimeLine(long timeStart, long timeEnd);

    void setStreamQuality(int dpId, int position, boolean isOnlySupportAAC);

    boolean isDownloading();

    boolean isRecording();

    CloudDayBean getSelectCloudDayBean();

    void selectDay(CloudDayBean cloudDayBean);

    void playNext();

    void playPre();

    void onDestroy();

    void onPause();

    void onResume();

    void slidePlayStop();

    void setPauseMute();

    void setResumeMute();

    void selectTimePiece(TimePieceBean timePieceBean);

    /**
     * Paired with cancelDownCloud to stop a download and isDownloading to query it.
     */
    void downCloud(long start, long end);

    void mute(boolean mute);

    boolean isMute();
}
