/*
 * Defines the message codes that camera panel models post to their handler, and the operations a
 * panel model offers. These cover connection, live preview, playback by date, talk, recording with
 * a time count, mute, battery values and Wi-Fi signal. Several codes share a value, so a receiver
 * may need the message arguments to tell them apart.
 */
package com.tuya.smart.camera.toco.model;

import android.view.Surface;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public interface ICameraPanelModel {

    /**
     * 连接结果
     */
    int MSG_CONNECT = 0x03E8;

    /**
     * 断开连接
     */
    int MSG_DISCONNECT = 0x03E7;

    /**
     * p2p连接断开
     */
    int MSG_STOP_LIVE = 0x03E6;

    /**
     * Equals 0x03E9, one above MSG_CONNECT. ControlBoardModel sends it with 0 on success and with
     * the error message on failure.
     */
    int MSG_PLAY_LIVE = MSG_CONNECT + 1;
    /**
     * Preview
     */
    int MSG_UPDATE_WIFI_SIGNAL = 0X07D0;// wifi 信号

    /**
     * ControlBoardModel posts this for several outcomes: talk statuses 0 and 2 on both start and
     * stop, and a NONE sub-action.
     */
    int MSG_TALK_BACK_FAIL = 0X07E5;//对讲失败

    int MSG_TALK_BACK_BEGIN = 0X07E6;//对讲开始

    int MSG_TALK_BACK_OVER = 0X07E7;//对讲结束

    int MSG_VIDEO_RECORD_FAIL = 0X07E2; //视频录制失败

    int MSG_VIDEO_RECORD_BEGIN = 0X07E3; //视频录制开始

    int MSG_VIDEO_RECORD_OVER = 0X07E4; //视频录制结束

    int MSG_SCREENSHOT = 0X07E8; //截图

    int MSG_TIME_COUNT = 0X07E9;

    /**
     * Has the same value as MSG_SCREENSHOT, 0x07E8, so the what field alone cannot separate mute
     * from screenshot messages.
     */
    int MSG_MUTE = MSG_SCREENSHOT;


    /**
     * 回看
     */
    int MSG_REQUEST_WIFI_SIGNAL = 0X07FF; //检测wifi 信号

    int MSG_VIDEO_PLAY_SUC = 0X0800; //视频播放成功

    /**
     * 0x0801 is also the value of IControlBoardModel.MSG_GET_CLOUD_SERVIED_SUCC.
     */
    int MSG_VIDEO_PLAY_FAIL = 0X0801; //视频播放失败

    int MSG_DATA_DATE_BY_DAY_SUCC = 0X07FD; //时间轴获取数据成功

    int MSG_DATA_DATE_BY_DAY_FAIL = 0X07FE; //时间轴获取数据失败

    int MSG_REQUEST_DAY = 0X0803; //请求某天时间轴数据

    /**
     * ControlBoardModel posts this both when the month cache is already filled and after a
     * successful month request. 0x0802 equals IControlBoardModel.MSG_GET_CLOUD_SERVIED_FAIL.
     */
    int MSG_DATA_DATE = 0X0802; //云存储日期数据

    int MSG_VIDEO_OVER_SUC = 0X0807; //视频播放结束

    int MSG_VIDEO_STOP_SUC = 0X0804; //视频播放停止

    int MSG_VIDEO_STOP_FAIL = 0X0805; //视频播放停止失败

    int MSG_DATA_DATE_BY_MONTH_SUC = 0X0808; //某月多云数据获取成功

    int MSG_DATA_DATE_BY_MONTH_FAIL = 0X0809; //某月多云数据获取失败

    int MSG_PLAYBACK_IFRAME = 0X0806; //获取过去图像

    void startPlayback(String date);

    void stopPlayback();

    void connect();

    void disconnect();

    boolean isConnect();

    int getMuteValue();

    int getElectricModelValue();

    int getElectricValue();

    void startPreview();

    void stopPreview();

    boolean isRecording();

    void enableMute(int open);

    String getProductId();

    boolean isLive();

    void stopTalk();

    boolean isTalking();

    void onChangeSurface(Surface surface);

    void addRecordTimeCount();

    String getCurrentRecordTime();

    void stopRecordTime();

    void requestWifiSignal();

    void stopRecord();

    int playMode();

    String getDeviceName();

    boolean isSupportElectric();

    boolean getTalkStatusOnResume();

    void onSaveStatus();

    /**
     * Takes the date explicitly, whereas the IControlBoardModel version takes none and uses a
     * stored day.
     */
    boolean checkPlaybackDay(String date);

    List<TimePieceBean> getPlaybackDataDayCache();

    void getRecPlaybackDayTimes(String date);

    void setVideoScale(int viewWidth, int viewHeight);

    void disconnectOnlyP2P();

    void setConnectState(boolean connected);

    void setExitFlag();

}
