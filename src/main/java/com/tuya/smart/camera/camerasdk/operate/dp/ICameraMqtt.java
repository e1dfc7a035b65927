/*
 * Declares the camera control contract: PTZ start and stop, SD card status, storage, format and
 * unmount requests, switch and mode setters, firmware upgrade checks and progress, current-value
 * getters, and capability and switch-state queries. Most setters and requests take an
 * OperatorMsgBean alongside the value. It also exposes the underlying IThingDevice, takes new
 * device data through updateDevice, and ends with onDestroy.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.bean.OperatorMsgBean;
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

import java.util.ArrayList;

/**
 * Every isSupport query returns a primitive boolean, so a capability check can never be null.
 */
public interface ICameraMqtt {
    /**
     * Takes the direction as a PTZDirection; stopPtz takes no argument, so it names no direction
     * to stop.
     */
    void startPtz(PTZDirection ptzDirection);
    void stopPtz();

    /**
     * The SD card calls from here to umountSdcard take only an OperatorMsgBean and return void, so
     * no status or result comes back through a return value.
     */
    void formatSdcard(OperatorMsgBean operatorMsgBean);

    void requestSDCardStatus(OperatorMsgBean operatorMsgBean);

    void requestFormatStatus(OperatorMsgBean operatorMsgBean);

    void startCalibrate(OperatorMsgBean operatorMsgBean);

    void requestSDCardStorage(OperatorMsgBean operatorMsgBean);

    void requestWifiSignal(OperatorMsgBean operatorMsgBean);

    void umountSdcard(OperatorMsgBean operatorMsgBean);

    /**
     * Each enable call carries the requested on or off state as a boolean together with an
     * OperatorMsgBean.
     */
    void enableRestartDevice(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableIndicatorLight(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableMirror(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableWDR(boolean isChecked, OperatorMsgBean operatorMsgBean);


    void enableSleep(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableWaterMark(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableBulbSwitch(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableMotionTrackingSwitch(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableSDCardRecordSwitch(boolean isChecked, OperatorMsgBean operatorMsgBean);

    void enableSoundCheck(boolean isChecked, OperatorMsgBean operatorMsgBean);

    /**
     * Takes the same SoundSensitivityMode type that DpSoundSensitivity.generateDps turns into a DP
     * string.
     */
    void setSoundSensitivity(SoundSensitivityMode mode, OperatorMsgBean operatorMsgBean);

    void checkFirmwareVersionUpdate();

    /**
     * Progress comes back as an int here, while requestFirmwareUpgradePercent returns void, so in
     * this interface this getter is the only way to read progress.
     */
    int getFirewareUpgradePercent();

    void requestFirmwareUpgrade();

    void requestFirmwareUpgradePercent();

    CameraUpgradeInfoBean getUpGradeInfo();

    IThingDevice getTuyaDevice();

    /**
     * Takes a DeviceBean, the type every operator in this package is constructed with.
     */
    void updateDevice(DeviceBean msg);

    void onDestroy();

    /**
     * The value getters return Object, so callers must cast to whatever the implementation stores;
     * TransferWifiSignal, for example, holds an empty String until its value is first updated.
     */
    Object getWifiSignalValue();

    Object getTemperatureSignalValue();

    Object getHumiditySignalValue();

    Object getSoundSensitivityValue();

    Object getSDCardStorageValue();

    Object getSDCardStatusValue();

    Object getRecordModelValue();

    Object getMotionMonitorSensitivityValue();

    Object getMotionMonitorSeparationValue();

    /**
     * Unlike the neighbouring value getters, this one returns a String, matching the String that
     * setMotionMonitorTimePiece takes.
     */
    String getMotionMonitorTimePieceValue();

    Object getNightModeValue();

    Object getDoorBellPicture();

    Object getDoorBellRingSounds();

    Object getDoorBellRingStatus();

    Object getDoorBellRingVolume();

    Object getFPSValue();

    Object getPIR();

    /**
     * 低电量提醒值
     */
    Object getElectricLowPowerTipValue();
    /**
     * 低电量提醒最小值
     */
    Object getMinElectricTip();

    /**
     * 低电量提醒最大值
     */
    Object getMaxElectricTip();

    /**
     * 电池电量
     */
    Object getElectricValue();

    /**
     * 获取电量模式
     */
    Object getElectricModeValue();

    /**
     * isWirelessAwake below returns Object rather than boolean despite its is prefix, so a caller
     * must cast it, while isElectricLock returns a plain boolean.
     */
    void requestWirelessWakeValue(OperatorMsgBean msgBean);

    Object isWirelessAwake();

    boolean isElectricLock();

    void enableElectricLock(boolean b, OperatorMsgBean errorMsgBean);


    /**
     * Unlike the other enable methods, this one takes neither a state nor an OperatorMsgBean.
     */
    void enableWirelessWake();

    /**
     * 设置低电量提醒阈值
     *
     * @param value
     */
    void setElectricLowPowerTipValue(int value, OperatorMsgBean errorMsgBean);

    /**
     * From here on the OperatorMsgBean parameter is named errorMsgBean instead of operatorMsgBean;
     * the type is the same.
     */
    void setFPS(FPSMode fpsMode, OperatorMsgBean errorMsgBean);

    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode value, OperatorMsgBean errorMsgBean);

    /**
     * Takes a typed RecordMode, while getRecordModelValue returns Object.
     */
    void setRecodeMode(RecordMode value, OperatorMsgBean errorMsgBean);

    /**
     * 设置移动侦测时间
     *
     * @param mode
     */
    void setMotionMonitorSeparation(String mode, OperatorMsgBean errorMsgBean);

    /**
     * 设置移动侦测时间片段
     *
     * @param mode
     */
    void setMotionMonitorTimePiece(String mode, OperatorMsgBean errorMsgBean);

    /**
     * 设置夜视模式
     *
     * @param value
     */
    void setIRNightMode(NightStatusMode value, OperatorMsgBean errorMsgBean);

    /**
     * Takes a PIRMode, while getPIR returns an untyped Object.
     */
    void setPIR(PIRMode value, OperatorMsgBean errorMsgBean);

    void setMotionMonitorAllTime(boolean isChecked, OperatorMsgBean errorMsgBean);

    void setDoorBellRingSound(DoorBellRingSoundsMode value, OperatorMsgBean errorMsgBean);

    void setDoorBellRingExistStatus(DoorBellRingMode value, OperatorMsgBean errorMsgBean);

    /**
     * The volume goes in as an int, while getDoorBellRingVolume returns Object.
     */
    void setDoorBellRingVolume(int value, OperatorMsgBean errorMsgBean);

    void enableMovementCheckRecord(boolean checked, OperatorMsgBean errorMsgBean);

    void enableMovementCheck(boolean checked, OperatorMsgBean errorMsgBean);

    /**
     * 是否支持云存储
     *
     * @return
     */
    boolean isSupportCloudStorage();

    /**
     * 是否支持存储查询
     *
     * @return
     */
    boolean isSupportStorageQuery();

    /**
     * 是否支持存储卸载
     *
     * @return
     */
    boolean isSupportStorageUmount();

    /**
     * 是否支持存储格式化
     *
     * @return
     */
    boolean isSupportStorageFormat();


    /**
     * 是否支持PIR
     *
     * @return
     */
    boolean isSupportPIR();

    /**
     * These pair by name with enableSoundCheck and isSoundCheckOpen, and with setSoundSensitivity
     * and getSoundSensitivityValue.
     */
    boolean isSupportSoundCheck();

    boolean isSupportSoundSensitivity();

    /**
     * 是否支持存储
     *
     * @return
     */
    boolean isSupportStorage();

    boolean isSupportCalibration();

    boolean isSupportPTZ();

    /**
     * 当前设备支持隐私模式
     *
     * @return
     */
    boolean isSupportSleep();


    /**
     * 当前设备支持重启
     *
     * @return
     */
    boolean isSupportRestartDevice();

    /**
     * 当前设备支持水印显示
     *
     * @return
     */
    boolean isSupportWaterMark();

    /**
     * 当前设备支持宽动态设置
     *
     * @return
     */
    boolean isSupportWDR();

    /**
     * 当前设备支持指示灯设置
     *
     * @return
     */
    boolean isSupportIndicatorLight();

    /**
     * 当前设备支持镜像翻转
     *
     * @return
     */
    boolean isSupportMirror();

    /**
     * 当前设备支持移动跟踪
     *
     * @return
     */
    boolean isSupportMotionTracking();

    /**
     * Pairs by name with setFPS, which takes an FPSMode, and getFPSValue, which returns Object.
     */
    boolean isSupportFPSSet();

    boolean isSupportTocoDeviceVolume();


    boolean isSupportWirelessAwake();

    /**
     * 低电量提醒
     *
     * @return
     */
    boolean isSupportElectricLowPowerTip();

    boolean isSupportMotionMonitorSensitivity();

    boolean isSupportMotionMonitorSeparation();

    boolean isSupportMotionMonitorTimePiece();

    boolean isSupportMotionMonitor();

    /**
     * 是否支持移动侦测全天开启
     *
     * @return
     */
    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isSupportMotionMonitorRecord();

    boolean isSupportRecordModel();

    boolean isSupportSDcardStatus();

    boolean isSupportDoorBellRingSoundsSelect();

    boolean isSupportDoorBellRingStatus();

    boolean isSupportDoorBellRingVolume();

    boolean isSupportDoorBellPicture();

    /**
     * Returns ArrayList<Object>, the same type EnumDpOperator.getRangeList returns, while
     * setMotionMonitorSeparation takes a String.
     */
    ArrayList<Object> getMotionMonitorSeparationRangeList();

    boolean isSupportHumidity();

    boolean isSupportTemperatrue();

    boolean isSupportSdCardRecordSwitch();

    /**
     * 是否支持夜视模式
     *
     * @return
     */
    boolean isSupportNightMode();


    /**
     * 是否支持电子锁
     *
     * @return
     */
    boolean isSupportElectricLock();

    /**
     * 当前SD卡录制开关状态
     *
     * @return
     */
    boolean isSDCardRecordSwitch();


    /**
     * 是否开启移动跟踪
     *
     * @return
     */
    boolean isMotionTrackingOpen();

    /**
     * 当前设备支持指示灯开关状态
     *
     * @return
     */
    boolean isIndicatorLightOpen();

    /**
     * 镜像翻转是否开启
     *
     * @return
     */
    boolean isMirrorEnable();

    boolean isSupportElectric();

    boolean isSupportElectricMode();

    boolean isMotionMonitorAllTimeOpen();

    /**
     * 是否打开宽动态设置
     *
     * @return
     */
    boolean isWDROpen();

    boolean isSleepOpen();

    boolean isWaterMarkOpen();

    boolean isMotionMonitorOpen();

    boolean isMotionMonitorRecordOpen();

    boolean isSoundCheckOpen();

    boolean isSupportBulb();

    boolean isBulbOpen();

    /**
     * 是否支持双工
     *
     * @return
     */
    boolean isSupportDuplex();

    boolean isSupportWifi();

    /**
     * Takes a String ID, the same type as the public ID constants the operators in this package
     * expose, such as "137" for DpWifiSignal or the class name for TransferWifiSignal, and returns
     * a boolean.
     */
    boolean notifyTimeout(String ID);

}
