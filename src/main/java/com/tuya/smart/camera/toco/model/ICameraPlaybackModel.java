/*
 * Declares the operations of a playback screen model: connection, starting, stopping and resuming
 * playback for a date, and cached month and day recording data. It also covers the current date
 * and state, the render surface, mute, and device name and product id.
 */
package com.tuya.smart.camera.toco.model;

import android.view.Surface;

import com.tuya.smart.camera.camerasdk.bean.RecTimePiecesBean;

import java.util.List;
import java.util.Map;

public interface ICameraPlaybackModel {

    /**
     * Returns void here; the month map itself is obtained through getDataDaysMap.
     */
    void getRecPlaybackMonthDaysCache();

    void resumePlayback();

    void startPlayback(String date);

    void stopPlayback();

    void getCurrentDaysTime();

    String getCurrentTime();

    List<RecTimePiecesBean> getPlaybackDataDayCache();

    void connect();

    void onDestroy();

    Map<String, List<String>> getDataDaysMap();

    void setCurrentDate(String date);

    int getCurrentState();

    void setNoneFlag();

    void onChangeSurface(Surface surface);

    int getMuteValue();

    void enableMute(int open);

    boolean isConnect();

    String getDeviceName();
    String getProductId();
}
