/*
 * Declares a camera operation contract covering preview, playback and seeking, talk-back,
 * recording, snapshots, PTZ, bulb, wireless wake, battery and sensor queries. It also defines the
 * handler message codes and error strings used to report their outcomes.
 */
package com.tuya.camera.model;

import android.view.SurfaceView;

import com.tuya.cameralib.sdk.bean.PanelBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.mode.PTZDirection;

import java.util.List;
import java.util.Map;

public interface ICameraOperateMode {



    /**
     * Every message code here lies between 2000 and 2052, and no two are equal.
     */
    int MSG_MUTE = 2024;

    int MSG_SCREENSHOT = 2017;
    int MSG_VIDEO_RECORD_FAIL = 2018;
    int MSG_VIDEO_RECORD_BEGIN = 2019;
    int MSG_VIDEO_RECORD_OVER = 2020;

    int MSG_TALK_BACK_BEGIN = 2022;
    int MSG_TALK_BACK_FAIL = 2021;
    int MSG_TALK_BACK_OVER = 2023;
    int MSG_TALK_BACK_VOLUME = 2015;

    int MSG_UPDATE_WIFI_SIGNAL = 2000;
    int MSG_TEMPERATURE_SIGNAL = 2001;
    int MSG_HUMIDITY_SIGNAL = 2002;
    int MSG_TEMEPERATURE_ERROR = 2003;
    int MSG_HUMIDITY_ERROR = 2004;

    int MSG_VIDEO_PLAY = 2025;
    int MSG_VIDEO_PAUSE = 2026;
    int MSG_VIDEO_SEEK = 2027;
    int MSG_REQUEST_PLAY = 2038;
    int MSG_VIDEO_PLAY_FAIL = 2039;
    int MSG_VIDEO_PLAY_OVER = 2040;

    int MSG_CONNECT = 2033;
    int MSG_TIME_COUNT = 2036;

    int MSG_PLAY_MONITOR = 2041;
    int MSG_CAMERA_MOVE = 2042;

    int MSG_DATA_DATE = 2035;
    int MSG_DATA_DATE_BY_DAY_SUCC = 2045;
    int MSG_DATA_DATE_BY_DAY_FAIL = 2046;
    int MSG_GET_CURRENT_BACK_DATA_PLAY_TIME = 2043;

    int MSG_VIDEO_QUALITY_UPDATE = 2014;
    int MSG_VIDEO_QUALITY_SHIFT = 2016;

    int MSG_BULB_OPERATE_SUCC = 2047;
    int MSG_BULB_OPERATE_FAIL = 2048;

    int MSG_WIRELESS_AWAKE_OPERATE_FAIL = 2051;
    int MSG_WIRELESS_AWAKE_OPERATE_SUCC = 2050;

    int MSG_UPDATE_ELECTRIC = 2049;
    /**
     * Outcome values paired with a shared message code. ControlBoardModel sends MSG_CONNECT and
     * MSG_PLAY_MONITOR with 0 for success or 1 for failure.
     */
    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;

    int MAG_REQUEST_CAMERA_INFO = 2052;

     /**
      * These error codes are strings, so compare them with equals and not as numbers.
      */
     String ERROR_CODE_OTHER_USE_PLAYBACK ="-14";
     String ERROR_CODE_NONE_SD_CARD  = "1003";
     String ERROR_CODE_SD_CARD_NODATA  = "1004";



    void startVideoRecord();

    void stopVideoRecord(int type);

    void snap();

    void setCameraMode(int recordType);

    int isExistSdcard();

    void startTalkBack();

    void stopTalkBack();


    void requestWifiSignal();

    void registerIOTCListener();

    void unRegisterIOTCListener();

    void playMonitor(SurfaceView surfaceView);

    void stopPlayMonitor();

    void play(SurfaceView surfaceView, String data);

    void seekBackVideo(String seekTime);

    void seekBackVideo2(TimePieceBean bean);

    void pause();

    void resume();

    void stop();

    void mute();

    boolean isMonitoring();

    boolean isBackPlaying();

    boolean isMuting();

    boolean isRecording();

    boolean isCameraMoving();

    boolean isTalkBacking();

    List<TimePieceBean> getBackDataTimePiece(String dayKey);

    /**
     * ControlBoardModel answers both month inquiries from a month cache when the year-month key is
     * present, and otherwise requests that month from the camera.
     */
    void backDataInitInquiry(int year, int month);

    void backDataInquiry(int year, int month);

    void backDataInquiryByDay(int year, int month, int day);

    String getCurrentDataBackDataStart(int year, int month, int day);

    String getCurrentRecordTime();


    Map<String, List<String>> getBackDataCache();

    void startCameraMove(PTZDirection derection);

    void stopCameraMove();

    void addRecordTimeCount();

    void stopRecordTime();

    void connectIPC();

    void disconnectIPC();

    void checkCameraVersion();

    void monitorQualityShift(SurfaceView surfaceView);

    boolean hasBackDataCache();

    void clearBackDataCache();

    void requestFirmwareUpgradeProcess();

    void firmwareUpgrade();

    boolean isExistPlaybackData();

    void setExistPlaybackData(boolean isExistPlaybackData);
    void requestCurrentBackDataTime();

    SurfaceView generateCameraView();

    void queryTemperature();

    void queryHumidity();

    void queryWifiSignal();

    boolean isSupportWifi();

    boolean isSupportPTZ();

    boolean isSupportTemperature();

    boolean isSupportHumidity();

    int getHeight();

    int getWidth();

    PanelBean generatePanelInitBean();

    void operateBulb(boolean opreate);

    void enableWirelessWake();

    boolean isSupportWirelessWake();

    boolean isWirelessWake();

    Object getElectricValue();

    boolean isSupportElectric();



}
