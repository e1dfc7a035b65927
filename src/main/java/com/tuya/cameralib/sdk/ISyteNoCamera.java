/*
 * Declares the operations an app uses to drive one camera: creating the video view, connecting,
 * live preview, snapshots, local recording, two-way talk, pan-tilt control, playback of stored
 * footage, device settings and capability checks. The isSupport queries tell the caller which
 * features the device offers, the enable and set methods change settings, and the is and get
 * methods read current state back. Playback data is asked for in two steps, days by month and time
 * slices by day, and two maps hold it for later reads. TuyaCamera overrides these methods by
 * forwarding each one to its P2P or DP camera object.
 */
package com.tuya.cameralib.sdk;

import android.view.SurfaceView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.mode.FPSMode;
import com.tuya.cameralib.sdk.mode.MotionMonitorSensitivityMode;
import com.tuya.cameralib.sdk.mode.NightStatusMode;
import com.tuya.cameralib.sdk.mode.PTZDirection;
import com.tuya.cameralib.sdk.mode.RecordMode;
import com.tuya.cameralib.sdk.mode.SoundSensitivityMode;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: ISyteNoCamera interface</p>
 */
public interface ISyteNoCamera {

    /**
     * Builds the view that shows the video at the given position and size; the current view size
     * can be read back later through getCurViewWidth and getCurViewHeight.
     */
    SurfaceView generateCameraView(int startX, int startY, int width, int height);

    /***
     * 设置双工模式
     * @param isDuplex  true 双工    false 半双工
     */
    void isDuplex(boolean isDuplex);

    void connect();

    void disconnect();

    void startPreview();

    void stopPreview();

    /**
     * Snapshot and recording take the target directory and the file name as two separate strings
     * rather than one full path.
     */
    void snapShoot(final String savePath, String fileName);

    void startRecord(final String savePath, final String fileName);

    void stopRecord(int ret);

    void startTalk();

    void stopTalk();


    //PTZ
    void startPtz(PTZDirection direction);

    void stopPtz();

    //Playback
    void requestPlaybackDayDateByMonth(int year, int month);

    /**
     * The playback request methods return nothing, so their results are not handed back here; the
     * two cache getters below return maps keyed by String, holding day strings per month and
     * TimePieceBean slices per day.
     */
    void requestPlaybackTimeSliceDataByDay(int year, int month, int day);

    void playbackStart(String dayKey);

    /**
     * Two seek forms exist: this one takes a time string, while playbackSeek2 takes a
     * TimePieceBean of the kind held in the day cache lists.
     */
    void playbackSeek(String time);

    void playbackSeek2(TimePieceBean timePieceBean);

    void playbackStop();

    void playbackPause();

    void playbackResume();

    void requestCurrentPlaybackDataTime();

    Map<String, List<String>> getPlaybackDataMonthCache();

    Map<String, List<TimePieceBean>> getPlaybackDataDayCache();

    boolean isTalkBacking();

    boolean isPreviewOn();

    boolean isRecording();

    boolean isMuting();

    boolean isPlaybackStarting();

    boolean isCalenderDate();

    /**
     * In TuyaCamera this is answered by the P2P camera, while startPtz, stopPtz and isSupportPTZ
     * go to the DP camera.
     */
    boolean isCameraMoving();

    boolean isSupportPTZ();

    //Setting
    void formatSdcard();

    void umountSdcard();

    void checkFirmwareVersionUpdate();

    void requestFirmwareUpgradePercent();

    void requestFirmwareUpgrade();

    void requestFormatStatus();

    void requestWifiSignal();

    void startCalibrate();

    /**
     * Each enable method in this group takes the new on or off state as a boolean; TuyaCamera
     * sends all of them to the DP camera except enableMute and enableHd.
     */
    void enableIndicatorLight(boolean isOpen);

    void enableMute(boolean isMute);

    void enableHd(boolean isHd);

    void enableMirror(boolean isMirror);

    void enableWaterMark(boolean isOpen);

    void enableSleep(boolean isSleep);

    void enableMovementCheckRecord(boolean isSleep);

    void enableMovementCheck(boolean isOpen);

    void enableSDCardRecordSwitch(boolean isOpen);

    void enableWDR(boolean isOpen);

    void enableSoundCheck(boolean isOpen);

    void enableBulbSwitch(boolean isOpen);

    void setIRNightMode(NightStatusMode mode);

    void setFPS(FPSMode mode);

    void setSoundSensitivity(SoundSensitivityMode mode);

    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode);

    void setRecodeMode(RecordMode mode);

    /**
     * The motion interval and time-piece values are passed as strings, while the low-power tip
     * threshold is an int.
     */
    void setMotionMonitorSeparation(String minutes);

    void setMotionMonitorTimePiece(String value);

    void setMotionMonitorAllTime(boolean enable);

    void setElectricLowPowerTipValue(int value);

    void setCameraMode(int mode);// p2p camera mode

    boolean isMirrorEnable();

    boolean isHDOn();

    boolean isMotionMonitorOpen();

    boolean isSDCardRecordSwitch();

    boolean isSleepOpen();

    boolean isIndicatorLightOpen();

    boolean isWaterMarkOpen();

    boolean isWDROpen();

    boolean isSoundCheckOpen();

    boolean isMotionMonitorRecordOpen();

    boolean isBulbOpen();

    boolean isMotionMonitorAllTimeOpen();

    String getMotionMonitorTimePieceValue();

    /**
     * The get…Value methods return Object, so the interface fixes no type for them; callers must
     * know and cast the type that the implementation returns.
     */
    Object getNightModeValue();

    Object getFPSValue();

    void requestSDStatus();

    void requestSDStorage();

    Object getSDCardStorageValue();

    Object getMotionMonitorSeparationValue();

    Object getMotionMonitorSensitivityValue();

    Object getRecordModelValue();

    Object getSoundSensitivityValue();

    Object getTemperatureSignalValue();

    Object getHumiditySignalValue();

    Object getWifiSignalValue();

    Object getElectricValue();

    Object getElectricModeValue();

    Object getElectricLowPowerTipValue();

    boolean isSupportMotionMonitor();

    boolean isSupportStorage();

    boolean isSupportSleep();

    boolean isSupportIndicatorLight();

    boolean isSupportMirror();

    boolean isSupportWaterMark();

    boolean isSupportWDR();

    boolean isSupportNightMode();

    boolean isSupportFPSSet();

    boolean isSupportCalibration();

    boolean isSupportStorageQuery();

    boolean isSupportStorageFormat();

    boolean isSupportStorageUmount();

    boolean isSupportMotionMonitorRecord();

    boolean isSupportMotionMonitorSeparation();

    boolean isSupportMotionMonitorSensitivity();

    boolean isSupportSoundCheck();

    boolean isSupportSoundSensitivity();

    boolean isSupportBulb();

    boolean isSupportWifi();

    boolean isSupportCloudStorage();

    Object getSDCardStatusValue();

    boolean isSupportSDcardStatus();

    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isSupportMotionMonitorTimePiece();

    boolean isSupportElectric();

    boolean isSupportElectricMode();

    boolean isSupportElectricLowPowerTip();

    boolean isSupportTemperature();

    boolean isSupportHumidity();

    boolean isSupportRecordModel();

    boolean isSupportSdCardRecordSwitch();

    boolean isSupportWirelessAwake();

    /**
     * Despite its is prefix, this returns an Object value, not a boolean.
     */
    Object isWirelessAwakeValue();

    boolean isSupportDuplex();

    /**
     * Takes no argument, unlike the other enable methods.
     */
    void enableWirelessWake();

    ArrayList<Object> getMotionMonitorSeparationRangeList();

    IThingDevice getTuyaDevice();

    int getCurViewHeight();

    int getCurViewWidth();

    /**
     * Returns the state as an int; TuyaCamera reads it from the P2P camera's p2pCurrentState.
     */
    int currentState();

    /**
     * Ends the object's use; in TuyaCamera both helper objects are released here, so no other
     * method may be called afterwards.
     */
    void onDestroy();

    /**
     * Unregister and register are separate calls, so the caller is the one who keeps them paired.
     */
    void unRegisterIOTCListener();

    void registerIOTCListener();

    /**
     * Takes a P2P id and reports the result as an int status rather than a boolean.
     */
    int checkDeviceOnline(String p2pId);

}
