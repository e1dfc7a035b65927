/*
 * Declares the camera control operations over device data points. Current values come back as
 * untyped Objects, and feature switches pair a boolean is... query with an enable... setter. The
 * isSupport... methods report which features the device offers. Most setters and request... calls
 * also take an OperatorMsgBean along with their argument. A few calls take none: PTZ, wireless
 * wake, firmware and onDestroy.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.bean.OperatorMsgBean;
import com.tuya.cameralib.sdk.mode.FPSMode;
import com.tuya.cameralib.sdk.mode.MotionMonitorSensitivityMode;
import com.tuya.cameralib.sdk.mode.NightStatusMode;
import com.tuya.cameralib.sdk.mode.PTZDirection;
import com.tuya.cameralib.sdk.mode.RecordMode;
import com.tuya.cameralib.sdk.mode.SoundSensitivityMode;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;

public interface ICameraMqtt {
    /**
     * Returns the selectable values for the motion detection separation setting as a list of
     * untyped entries.
     */
    ArrayList<Object> getMotionMonitorSeparationRangeList();

    /**
     * Receives a timeout payload as a string and returns a boolean whose meaning is defined by the
     * implementation.
     */
    boolean notifyTimeout(String data);

    IThingDevice getTuyaDevice();

    /**
     * Returns Object rather than boolean, so callers must check the runtime type before using the
     * result.
     */
    Object isWirelessAwake();

    /**
     * Like the other Object getters, the raw data point value is passed through untyped; casting
     * is left to the caller.
     */
    Object getSDCardStorageValue();

    Object getRecordModelValue();

    Object getSoundSensitivityValue();

    Object getMotionMonitorSensitivityValue();

    Object getSDCardStatusValue();

    Object getNightModeValue();

    Object getWifiSignalValue();

    Object getFPSValue();

    /**
     * Returns a String, unlike the neighbouring getters, and matches the String argument of
     * setMotionMonitorTimePiece.
     */
    String getMotionMonitorTimePieceValue();

    Object getTemperatureSignalValue();

    Object getHumiditySignalValue();

    Object getMotionMonitorSeparationValue();

    /**
     * 更新SD卡的状态
     */
    void requestSDCardStatus(OperatorMsgBean operatorMsgBean);

    /**
     * 获取SD卡的信息
     */
    void requestSDCardStorage(OperatorMsgBean operatorMsgBean);

    /**
     * 格式化SD卡
     */
    void formatSdcard(OperatorMsgBean operatorMsgBean);

    /**
     * 获取格式化状态
     */
    void requestFormatStatus(OperatorMsgBean operatorMsgBean);

    /**
     * 卸载SD卡
     */
    void umountSdcard(OperatorMsgBean operatorMsgBean);

    /**
     * 镜像翻转
     */
    boolean isMirrorEnable();

    /**
     * Setter paired with isMirrorEnable; the same query/setter pairing is used for the bulb, WDR,
     * indicator light, watermark and SD card recording switches below.
     */
    void enableMirror(boolean enable, OperatorMsgBean operatorMsgBean);

    /**
     * 照明灯切换
     */
    boolean isBulbOpen();

    void enableBulbSwitch(boolean enable, OperatorMsgBean operatorMsgBean);

    /**
     * wdr 宽动态
     */
    boolean isWDROpen();

    void enableWDR(boolean enable, OperatorMsgBean operatorMsgBean);

    /**
     * 指示灯切换
     */
    boolean isIndicatorLightOpen();

    void enableIndicatorLight(boolean enable, OperatorMsgBean operatorMsgBean);

    /**
     * 水印
     */
    boolean isWaterMarkOpen();

    void enableWaterMark(boolean enable, OperatorMsgBean operatorMsgBean);

    /**
     * sd卡录像
     */

    boolean isSDCardRecordSwitch();

    void enableSDCardRecordSwitch(boolean enable, OperatorMsgBean operatorMsgBean);

    void enableSoundCheck(boolean enable, OperatorMsgBean operatorMsgBean);

    boolean isSoundCheckOpen();

    /**
     * 移动侦测录像
     */
    boolean isMotionMonitorRecordOpen();

    void enableMovementCheckRecord(boolean enable, OperatorMsgBean operatorMsgBean);

    boolean isMotionMonitorOpen();

    void enableMovementCheck(boolean enable, OperatorMsgBean operatorMsgBean);


    /**
     * Takes the direction only when movement starts; stopPtz takes no argument, so a move is ended
     * by calling stopPtz after startPtz.
     */
    void startPtz(PTZDirection direction);

    void stopPtz();

    void onDestroy();

    void checkFirmwareVersionUpdate();

    void enableSleep(boolean enable, OperatorMsgBean operatorMsgBean);

    boolean isSleepOpen();

    /**
     * Takes a RecordMode value; the current setting is read back through getRecordModelValue.
     */
    void setRecodeMode(RecordMode mode, OperatorMsgBean operatorMsgBean);

    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode, OperatorMsgBean operatorMsgBean);

    void setIRNightMode(NightStatusMode mode, OperatorMsgBean operatorMsgBean);

    void setSoundSensitivity(SoundSensitivityMode mode, OperatorMsgBean operatorMsgBean);

    /**
     * Takes no argument and no OperatorMsgBean; the wake state is read through isWirelessAwake or
     * requested with requestWirelessWakeValue.
     */
    void enableWirelessWake();

    Object getElectricValue();

    Object getElectricLowPowerTipValue();

    Object getElectricModeValue();

    void setFPS(FPSMode mode, OperatorMsgBean operatorMsgBean);

    void setMotionMonitorAllTime(boolean b, OperatorMsgBean operatorMsgBean);

    boolean isMotionMonitorAllTimeOpen();

    void setMotionMonitorTimePiece(String s, OperatorMsgBean operatorMsgBean);

    /**
     * Capability checks callers can consult before invoking the matching setter or request method.
     */
    boolean isSupportMotionMonitor();

    boolean isSupportCalibration();

    boolean isSupportMotionMonitorRecord();

    boolean isSupportFPSSet();

    boolean isSupportWifi();

    boolean isSupportMotionMonitorSensitivity();

    boolean isSupportNightMode();

    boolean isSupportBulb();

    boolean isSupportMirror();

    boolean isSupportDuplex();

    boolean isSupportIndicatorLight();

    boolean isSupportPTZ();

    boolean isSupportWDR();

    boolean isSupportWirelessAwake();

    boolean isSupportRecordModel();

    boolean isSupportCloudStorage();

    boolean isSupportStorage();

    boolean isSupportTemperatrue();

    boolean isSupportHumidity();

    boolean isSupportStorageFormat();

    boolean isSupportStorageQuery();

    boolean isSupportStorageUmount();

    boolean isSupportSleep();

    boolean isSupportSdCardRecordSwitch();

    boolean isSupportSoundCheck();

    boolean isSupportSoundSensitivity();

    boolean isSupportWaterMark();

    boolean isSupportSDcardStatus();

    boolean isSupportElectric();

    boolean isSupportElectricMode();

    boolean isSupportElectricLowPowerTip();

    boolean isSupportMotionMonitorTimePiece();

    boolean isSupportMotionMonitorSeparation();

    boolean isSupportMotionMonitorAllTimeOpen();

    void requestWifiSignal(OperatorMsgBean operatorMsgBean);

    void requestWirelessWakeValue(OperatorMsgBean operatorMsgBean);

    /**
     * Takes the low power tip as an int, while getElectricLowPowerTipValue returns Object.
     */
    void setElectricLowPowerTipValue(int i, OperatorMsgBean operatorMsgBean);

    /**
     * Separation is passed as a String; its allowed values are listed by
     * getMotionMonitorSeparationRangeList.
     */
    void setMotionMonitorSeparation(String s, OperatorMsgBean operatorMsgBean);

    void startCalibrate(OperatorMsgBean operatorMsgBean);

    /**
     * Firmware calls take no OperatorMsgBean; progress is requested separately through
     * requestFirmwareUpgradePercent.
     */
    void requestFirmwareUpgrade();

    void requestFirmwareUpgradePercent();
}
