/*
 * Declares the model behind a camera's live control board. It hands out the preview and playback
 * function lists, plays live video on a SurfaceView, and handles snapshots, recording, talk-back,
 * monitoring and PTZ movement. It also queries humidity, temperature, Wi-Fi signal and playback
 * backup data. Actions come in start/stop pairs (play/stop, startVideoRecord/stopVideoRecord,
 * startTalkBack/stopTalkBack, playMonitor/stopPlayMonitor, startCameraMove/stopCameraMove), with
 * is-queries to read the current state between them.
 */
package com.tuya.camera.model;

import android.view.SurfaceView;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.cameralib.sdk.bean.PanelBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.mode.PTZDirection;

import java.util.List;
import java.util.Map;

/**
 * 控制面板Model的数据操作
 */

public interface IControlBoardModel {
    String getDevId();

    String getUUid();

    List<ControlFuncBean> getPreviewFuncList();

    List<ControlFuncBean> getPlaybackFuncList();

    /**
     * 更新预览列表数据
     */
    void updateDataPreviewList();

    /**
     * 更新回放列表数据
     */
    void updateDataPlayBackList();

    void play(SurfaceView surfaceView, String netMode);

    void stop();

    /**
     * 当前连接模式
     *
     * @return
     */
    int currentP2PState();

    void queryHumidity();

    void queryTemperature();

    /**
     * 操作开关状态
     */
    void operateBulb();

    /**
     * 操作图层点击事件
     *
     * @param itemId
     */
    void onFuncClick(String itemId);

    int getWidth();

    int getHeight();

    void snapShoot(String devId, String SnapshotPath);

    void startVideoRecord(String devId, String VideoPath);

    void stopVideoRecord();

    boolean isRecording();

    boolean isTalkBacking();

    void startTalkBack();

    void stopTalkBack();

    boolean isMonitoring();

    void playMonitor(SurfaceView previewSurface);

    void stopPlayMonitor();

    boolean isMuting();

    /**
     * Message codes for reporting the outcome of getCloudServied, declared just below.
     */
    static final int MSG_GET_CLOUD_SERVIED_SUCC = 2049;
    static final int MSG_GET_CLOUD_SERVIED_FAIL = 2050;

    void getCloudServied(String devid, String uuid);

    void startCameraMove(PTZDirection direction);

    void stopCameraMove();

    /**
     * 设备是否支持WiFi信号
     */
    boolean isSupportWifi();

    /**
     * 设备是否支持PTZ
     */
    boolean isSupportPTZ();

    /**
     * 获取当前录像时间
     */
    String getCurrentRecordTime();

    /**
     * 增加录像时间
     */
    void addRecordTimeCount();

    boolean isCalenderDate();

    /**
     * 获取当前回放备份数据的起始时间
     */
    void requestCurrentBackDataTime();

    /**
     * 是否可以回放备份的布局点
     */
    boolean isCurrentDataBackDataStart(int year, int month, int day);

    /**
     * Backup queries take either a year and month or a full date; the cache members below expose a
     * map from string keys to string lists.
     */
    void backDataInitInquiry(int year, int month);

    void backDataInquiryByDay(int year, int month, int day);

    void backDataInquiry(int year, int month);

    List<TimePieceBean> getBackDataTimePiece(String date);

    boolean hasBackDataCache();

    Map<String, List<String>> getBackDataCache();

    void clearBackDataCache();

    boolean isCameraMoving();


    boolean isBackPlaying();

    void queryWifiSignal();

    void requestWifiSignal();

    PanelBean generatePanelInitBean();
}
