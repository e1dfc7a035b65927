/*
 * Contract the doorbell playback presenter relies on: camera view setup, mute, month and day
 * recording queries with their caches, and playback start, resume, pause and stop. It also covers
 * SD-card format and status, and a destroy hook.
 */
package com.tuya.smart.camera.doorbell.model;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public interface IDoorBellCameraPlaybackModel {
    void generateCameraView(TutkMoniterVideoView cameraView);

    String getDeviceName();

    String getProductId();

    void mute();

    void getDataDaysMap(int year,int month);

    Map<String, List<String>> getDataDaysMapCache();

    void startPlayback(TimePieceBean timePieceBean);

    void resumePlayback();

    void pausePlayback();

    void stopPlayback();

    void backDataInquiryByDay(int year, int month, int day);

    /**
     * 格式化Sdcard
     */
    void formatSDCard();

    /**
     * 获取Sdcard状态
     *
     * @return {@link Integer}
     */
    int stateSDCard();

    /**
     * Looks up a day's time slices by the key string returned in a day-query result.
     */
    List<TimePieceBean> getPlaybackDataDayCache(String time);

    boolean isMuting();

    void onDestroy();
}
