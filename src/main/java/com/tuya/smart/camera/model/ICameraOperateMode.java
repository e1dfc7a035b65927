/*
 * Declares the camera operation model behind a live and playback panel: camera connection, live
 * view on a SurfaceView, pan-tilt movement, talk-back, muting, snapshots, recording, SD-card
 * playback browsing and seeking, sensor and battery queries, bulb and wireless-wake control, and
 * firmware checks. Most actions return void, so their results cannot come back as return values.
 * The MSG_ codes below name the outcomes that can be signalled, and the boolean is-methods expose
 * current state for the UI.
 */
package com.tuya.smart.camera.model;

import android.view.SurfaceView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public interface ICameraOperateMode extends IPanelModel {

    /**
     * Error codes are strings, so compare them with equals, not as numbers; they cover no SD card,
     * no SD data, playback resume and playback in use elsewhere.
     */
    String ERROR_CODE_NONE_SD_CARD = "1003";
    String ERROR_CODE_SD_CARD_NODATA = "1004";
    String ERROR_CODE_PLAYBACK_RESUME = "-1";
    String ERROR_CODE_OTHER_USE_PLAYBACK = "-14";


    /**
     * Values are not in declaration order: MSG_VIDEO_QUALITY_SHIFT 2016 follows 2027, and
     * MSG_UPDATE_WIFI_SIGNAL 2000 and its error 1999 come last. Check any new code against the
     * whole list for clashes.
     */
    int MSG_TEMPERATURE_SIGNAL = 2001;
    int MSG_HUMIDITY_SIGNAL = 2002;
    int MSG_TEMEPERATURE_ERROR = 2003;
    int MSG_HUMIDITY_ERROR = 2004;
    int MSG_VIDEO_QUALITY_UPDATE = 2014;
    int MSG_TALK_BACK_VOLUME = 2015;
    int MSG_SCREENSHOT = 2017;
    int MSG_VIDEO_RECORD_FAIL = 2018;
    int MSG_VIDEO_RECORD_BEGIN = 2019;
    int MSG_VIDEO_RECORD_OVER = 2020;
    int MSG_TALK_BACK_FAIL = 2021;
    int MSG_TALK_BACK_BEGIN = 2022;
    int MSG_TALK_BACK_OVER = 2023;
    int MSG_MUTE = 2024;
    int MSG_VIDEO_PLAY = 2025;
    int MSG_VIDEO_PAUSE = 2026;
    int MSG_VIDEO_SEEK = 2027;
    int MSG_VIDEO_QUALITY_SHIFT = 2016;
    int MSG_CONNECT = 2033;
    int MSG_DATA_DATE = 2035;
    int MSG_TIME_COUNT = 2036;
    int MSG_REQUEST_PLAY = 2038;
    int MSG_VIDEO_PLAY_FAIL = 2039;
    int MSG_VIDEO_PLAY_OVER = 2040;
    int MSG_PLAY_MONITOR = 2041;
    int MSG_CAMERA_MOVE = 2042;
    int MSG_GET_CURRENT_BACK_DATA_PLAY_TIME = 2043;
    int MSG_DATA_DATE_BY_DAY_SUCC = 2045;
    int MSG_DATA_DATE_BY_DAY_FAIL = 2046;
    int MSG_UPDATE_ELECTRIC = 2049;
    int MSG_VIDEO_RESUME = 2053;

    /**
     * Bulb results use a pair of adjacent success and failure codes, as do the wireless-wake
     * results below.
     */
    int MSG_BULB_OPERATE_SUCC=2047;
    int MSG_BULB_OPERATE_FAIL=2048;

    int MSG_WIRELESS_AWAKE_OPERATE_SUCC=2050;
    int MSG_WIRELESS_AWAKE_OPERATE_FAIL=2051;

    int MSG_FRAME_DATA = 2052;

    int MSG_CONNECT_PLAYBACK_CHANNEL=2054;
    int MSG_UPDATE_WIFI_SIGNAL=2000;
    int MSG_UPDATE_WIFI_SIGNAL_ERROR=1999;

    void operateBulb(boolean isOpen);

    void enableWirelessWake();

    /**
     * connectIPC and disconnectIPC are declared as a pair; currentP2pState reports the connection
     * state as an int.
     */
    void connectIPC();

    void disconnectIPC();

    boolean isMonitoring();

    boolean isSupportPTZ();

    /**
     * Movement has a start call that takes a direction and a separate stop call; isCameraMoving
     * reports whether a move is active.
     */
    void startCameraMove(PTZDirection direction);

    void stopCameraMove();

    int getWidth();

    int getHeight();

    int getElectricModelValue();

    Object getElectricValue();

    boolean isMuting();

    void playMonitor(SurfaceView surfaceView);

    void stopPlayMonitor();

    boolean isSupportHumidity();

    boolean isSupportTemperature();

    boolean isSupportElectric();

    boolean isSupportWifi();

    boolean isSupportWirelessWake();

    boolean isWirelessWake();

    void queryTemperature();

    void queryHumidity();

    void snap();

    void monitorQualityShift(SurfaceView surfaceView);

    boolean isTalkBacking();

    void startTalkBack();

    void stopTalkBack();

    void mute();

    boolean isRecording();

    void stopVideoRecord(int type);

    void connectPlayback();

    /**
     * This deprecated form returns a view, while the overload below takes a view that the caller
     * supplies.
     */
    @Deprecated
    TutkMoniterVideoView generateCameraView();

    void generateCameraView(TutkMoniterVideoView tutkMoniterVideoView);

    boolean isCameraMoving();

    List<TimePieceBean> getBackDataTimePiece(String time);

    int currentP2pState();

    /**
     * History is queried per month, with a separate initial query, or per day; the cache accessors
     * expose a map from string keys to lists of strings.
     */
    void backDataInquiry(int year, int month);

    void backDataInitInquiry(int year, int month);

    void backDataInquiryByDay(int year, int month, int day);

    void addRecordTimeCount();

    String getCurrentRecordTime();

    void stopRecordTime();

    void clearBackDataCache();

    Map<String, List<String>> getBackDataCache();

    boolean hasBackDataCache();

    /**
     * Playback starts at a time given as a string; seekBackVideo2 seeks by a TimePieceBean instead
     * of a string.
     */
    void play(SurfaceView surfaceView, String time);

    void seekBackVideo(String time);

    void seekBackVideo2(TimePieceBean bean);

    void resume();

    void pause();

    /**
     * operate pause without any callback handled
     */
    void pauseNoCallBack();

    void stop();

    boolean isBackPlaying();

    boolean isPlaybackPause();

    boolean isPlaybackOver();

    boolean isExistPlaybackData();

    void setExistPlaybackData(boolean existPlaybackData);

    void onPause();

    void onResume();

    void firmwareUpgrade();

    String getCurrentDataBackDataStart(int year, int month, int day);

    @Override
    boolean isInitCamera();

    void requestSDFormatPercent();

    void formatSDCard();

    void requestWifiSignal();

    void requestCurrentBackDataTime();

    void checkCameraVersion();

    void requestFirmwareUpgradeProcess();

}
