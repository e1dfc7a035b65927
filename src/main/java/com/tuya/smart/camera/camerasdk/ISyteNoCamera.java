package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.mode.FPSMode;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.tutk.view.TutkMoniterVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declares what a camera controller offers the screens that use it: binding or building a
 * TutkMoniterVideoView, taking a DeviceBean, live preview with snapshot, recording, PTZ, mute and
 * talk-back, playback of recorded days and time pieces, connection control, and device settings.
 * Most settings come as a group: isSupportX tests the capability, a getter reads the current
 * value, and setX or enableX changes it. Many getters return Object, so each caller must know the
 * concrete type to cast to. The requestX calls return void, so any result they yield does not come
 * back from the call itself.
 */
public interface ISyteNoCamera {



    /******************* 进入界面调用*******/
    void generateCameraView(TutkMoniterVideoView mournivideoview);

    /**
     * Unlike the overload above, which takes a caller's view, this one returns the view it builds
     * from four int arguments.
     */
    TutkMoniterVideoView generateCameraView(int deviceType, int devicePassWord, int format, int cmd);

    void updateDevice(DeviceBean mTuyaDevice);
    /**
     * Both states are plain ints; this interface defines no named constants for them.
     */
    int currentState();
    int currentP2pState();

    void onDestroy();




   /******************* 点播 ********/

    void startPreview();

    void stopPreview();

    /**
     * Snapshot and recording take a file path and a file name, but stopRecord takes only an int.
     */
    void snapShoot(String filePath, String fileName);

    void startRecord(String filePath, String fileName);

    void stopRecord(int v);

    boolean isRecording();


    /**
     * PTZ works as a start/stop pair: startPtz takes a PTZDirection, stopPtz takes none, and
     * isCameraMoving is queried separately.
     */
    void startPtz(PTZDirection direction);
    void stopPtz();
    boolean isCameraMoving();
    void enableMute(boolean mute);
    boolean isMuting();





    void startTalk();//开始对讲
    void stopTalk();//停止对讲
    boolean isTalkBacking();
    boolean isSupportDuplex();
    void updateDuplex();
    boolean isPreviewOn();




   /******************* 回放模式 ****/

    void connectPlayback();

    /**
     * Playback data is fetched in two levels, month then day. The request methods return nothing,
     * and the data is read from the two cache maps keyed by String.
     */
    void requestCurrentPlaybackDataTime();
    //获取月数据缓存
    Map<String, List<String>> getPlaybackDataMonthCache();
    //获取天数据缓存
    Map<String, List<TimePieceBean>> getPlaybackDataDayCache();
    //申请月数据
    void requestPlaybackDayDateByMonth(int year, int month);
    //申请日数据
    void requestPlaybackTimeSliceDataByDay(int year, int month, int day);
    //开始播放
    void playbackStart(String dayStr);
    //停止播放
    void playbackStop();
    //移动时间到指定

    void playbackSeek(String timeStr);
    /**
     * A second seek form that takes a TimePieceBean where playbackSeek takes a time string.
     */
    void playbackSeek2(TimePieceBean timePiece);

    //暂停
    void playbackPause(boolean notifyServer);

    //继续
    void playbackResume();

    boolean isCalenderDate();
    //是否在回播
    boolean isPlaybackStarting();




    void connect();

    void disconnect();

    /**
     * Returns an int for the given String, not a boolean.
     */
    int checkDeviceOnline(String p);

    IThingDevice getTuyaDevice();


    /**
     * Declared separately from enableMute and startTalk, with the same kind of arguments.
     */
    void enableMuteRN(boolean isMute);
    void startTalkRN();


    void umountSdcard();

    boolean isSupportPTZ();

    void startCalibrate();
    boolean isSupportCalibration();
    boolean isSupportCloudStorage();


    boolean isSupportStorage();

    boolean isSupportMotionMonitor();
    boolean isSupportMotionMonitorRecord();
    boolean isSupportMotionMonitorSensitivity();
    boolean isSupportMotionMonitorTimePiece();
    boolean isSupportMotionMonitorAllTimeOpen();
    boolean isSupportMotionMonitorSeparation();

    /**
     * The time piece comes back as a String, while separation, its range list entries and
     * sensitivity come back as Object.
     */
    String getMotionMonitorTimePieceValue();
    ArrayList<Object> getMotionMonitorSeparationRangeList();
    Object getMotionMonitorSeparationValue();
    Object getMotionMonitorSensitivityValue();

    boolean isMotionMonitorAllTimeOpen();
    boolean isMotionMonitorRecordOpen();
    boolean isMotionMonitorOpen();



    void setMotionMonitorAllTime(boolean b);
    /**
     * Setter types differ from getter types: sensitivity is set as a MotionMonitorSensitivityMode
     * but read as Object, and time piece and separation are set as Strings.
     */
    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode motionMonitorSensitivityMode);
    void setMotionMonitorTimePiece(String timePiece);
    void setMotionMonitorSeparation(String rang);



    boolean isSupportStorageUmount();
    boolean isSupportStorageQuery();


    /**
     * Each SD value is paired with a void requestX call; the getters return Object.
     */
    Object getSDCardStorageValue();
    void requestSDStorage();
    Object getSDCardStatusValue();
    void requestSDStatus();

    boolean isSupportStorageFormat();
    boolean isSupportSDcardStatus();
    void formatSdcard();
    /**
     * The upgrade percent is an int, unlike most getters here.
     */
    int getFirewareUpgradePercent();
    void requestFormatStatus();


    boolean isSupportWifi();
    void requestWifiSignal();
    Object getWifiSignalValue();



    boolean isSupportHumidity();
    Object getHumiditySignalValue();

    boolean isSupportTemperature();
    Object getTemperatureSignalValue();



    boolean isSupportDoorBellPicture();
    Object getDoorBellPicture();
    boolean isSupportDoorBellRingSounds();
    Object getDoorBellRingSounds();
    boolean isSupportDoorBellRingStatus();
    Object getDoorBellRingStatus();
    boolean isSupportDoorBellRingVolume();
    Object getDoorBellRingVolume();

    /**
     * Ring sound and ring status take enum modes, but the volume is a plain int and is read back
     * as Object.
     */
    void setDoorBellRingSounds(DoorBellRingSoundsMode ds);
    void setDoorBellRingExistStatus(DoorBellRingMode temp);
    void setDoorBellRingVolume(int temp);



    boolean isSupportElectricLock();
    boolean isElectricLock();
    void enableElectricLock(boolean b);

    boolean isSupportIndicatorLight();
    boolean isIndicatorLightOpen();
    void enableIndicatorLight(boolean b);


    boolean isSupportSdCardRecordSwitch();
    boolean isSDCardRecordSwitch();
    void enableSDCardRecordSwitch(boolean b);


    boolean isSupportSleep();
    boolean isSleepOpen();
    void enableSleep(boolean b);

    boolean isSupportRestartDevice();
    void enableRestartDevice(boolean b);

    boolean isSupportBulb();
    boolean isBulbOpen();
    void enableBulbSwitch(boolean b);

    boolean isSupportPIR();
    Object getPIR();
    boolean isSupportMirror();
    boolean isMirrorEnable();
    /**
     * PIR is set through PIRMode and read back as Object from getPIR.
     */
    void setPIR(PIRMode pIRMode);
    void enableMirror(boolean b);

    boolean isSupportNightMode();
    Object getNightModeValue();
    void setIRNightMode(NightStatusMode irNightMode);

    boolean isSupportMotionTracking();
    // 运动跟随
    boolean isMotionTrackingOpen();
    void enableMotionTracking(boolean b);

    boolean isSupportSoundCheck();
    boolean isSoundCheckOpen();
    void enableSoundCheck(boolean b);

    boolean isSupportWDR();
    boolean isWDROpen();
    void enableWDR(boolean b);

    boolean isHDOn();
    void enableHd(boolean b);

    boolean isSupportWaterMark();
    boolean isWaterMarkOpen();
    void enableWaterMark(boolean b);
    void enableMovementCheckRecord(boolean b);
    void enableMovementCheck(boolean b);

    /**
     * Starts with "is" yet returns Object, and enableWirelessWake takes no argument, unlike the
     * other enable methods.
     */
    Object isWirelessAwakeValue();
    boolean isSupportWirelessAwake();
    void enableWirelessWake();

    Object getRecordModelValue();
    boolean isSupportRecordModel();
    void setRecodeMode(RecordMode recordMode);


    Object getSoundSensitivityValue();
    boolean isSupportSoundSensitivity();
    void setSoundSensitivity(SoundSensitivityMode soundSensitivity);



    Object getFPSValue();
    boolean isSupportFPSSet();
    void setFPS(FPSMode fps);


    /**
     * Only getUpgradeInfo returns a typed bean; the other three firmware calls return nothing.
     */
    CameraUpgradeInfoBean getUpgradeInfo();
    void requestFirmwareUpgrade();
    void requestFirmwareUpgradePercent();
    void checkFirmwareVersionUpdate();




    //esn
    String getSerialNumber();




    /**
     * Int bounds for the electric tip; setElectricLowPowerTipValue takes an int, which is read
     * back as Object through getElectricLowPowerTipValue.
     */
    int getMaxElectricTip();
    int getMinElectricTip();

    boolean isSupportElectricLowPowerTip();
    boolean isSupportElectric();
    boolean isSupportElectricMode();

    Object getElectricValue();
    Object getElectricModeValue();
    Object getElectricLowPowerTipValue();
    void setElectricLowPowerTipValue(int temp);

    /**
     * Width and height of the current view, both as ints.
     */
    int getCurViewWidth();
    int getCurViewHeight();

    boolean isSupportTocoDeviceVolume();
    /**
     * Returns the mic volume as an int, while isSupportTocoDeviceVolume is a separate capability
     * check.
     */
    int gettmMicVolume();
}
