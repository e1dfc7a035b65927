/*
 * Implements the camera operations by forwarding each call to one of two inherited helpers.
 * mP2PCamera handles the view, connection, preview, snapshots, recording, talk, playback, mute,
 * HD, camera mode, view size, state and listener registration. mDpCamera handles PTZ, firmware,
 * the SD card, the remaining settings and every capability check. TuyaCamera keeps no state of its
 * own. Most DP writes and requests first call the inherited generateOperatorMsgBean() and pass its
 * result along, and requestSDStatus uses a timeout variant instead. onDestroy tears both helpers
 * down and clears them, so it has to be the last call.
 */
package com.tuya.cameralib.sdk;

import android.content.Context;
import android.view.SurfaceView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.mode.FPSMode;
import com.tuya.cameralib.sdk.mode.MotionMonitorSensitivityMode;
import com.tuya.cameralib.sdk.mode.NightStatusMode;
import com.tuya.cameralib.sdk.mode.PTZDirection;
import com.tuya.cameralib.sdk.mode.RecordMode;
import com.tuya.cameralib.sdk.mode.SoundSensitivityMode;
import com.tuya.cameralib.sdk.util.BaseTuyaCamera;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Camera that delegates streaming to the P2P camera and settings to the DP camera.
 */
public class TuyaCamera extends BaseTuyaCamera {

    /**
     * Passes the context and device bean to the base class; every method below dereferences the
     * inherited mP2PCamera or mDpCamera, so both must be non-null before any of them is called.
     */
    public TuyaCamera(Context context, DeviceBean deviceBean) {
        super(context, deviceBean);
    }

    /**
     * 建立视频控件
     *
     * @return 返回视频显示视图
     */
    @Override
    public SurfaceView generateCameraView(int startX, int startY, int width, int height) {
        // Returns the view built by the P2P camera; getCurViewWidth and getCurViewHeight ask the
        // same object for its size later.
        return mP2PCamera.generateCameraView(startX, startY, width, height);
    }

    /**
     * Duplex is set on the P2P camera, while isSupportDuplex asks the DP camera, so the capability
     * check and the setting reach different objects.
     */
    @Override
    public void isDuplex(boolean isDuplex) {
        mP2PCamera.isDuplex(isDuplex);
    }

    /**
     * 建立并启动连接
     */
    @Override
    public void connect() {
        mP2PCamera.connect();
    }

    /**
     * 断开连接
     */
    @Override
    public void disconnect() {
        mP2PCamera.disconnect();
    }

    /**
     * 打开预览
     */
    @Override
    public void startPreview() {
        mP2PCamera.startPreview();
    }

    /**
     * 关闭预览
     */
    @Override
    public void stopPreview() {
        mP2PCamera.stopPreview();
    }

    /**
     * Snapshot, recording and talk all go to the P2P camera; the directory and file name are
     * passed on exactly as given.
     */
    @Override
    public void snapShoot(String savePath, String fileName) {
        mP2PCamera.snapShoot(savePath, fileName);
    }

    @Override
    public void startRecord(String savePath, String fileName) {
        mP2PCamera.startRecord(savePath, fileName);
    }

    @Override
    public void stopRecord(int ret) {
        // The int is forwarded as is; this class neither checks it nor maps it to another value.
        mP2PCamera.stopRecord(ret);
    }

    @Override
    public void startTalk() {
        mP2PCamera.startTalk();
    }

    @Override
    public void stopTalk() {
        mP2PCamera.stopTalk();
    }

    /**
     * PTZ start and stop go to the DP camera without an operator message bean, unlike most DP
     * calls in this class; isCameraMoving, by contrast, is answered by the P2P camera.
     */
    @Override
    public void startPtz(PTZDirection direction) {
        mDpCamera.startPtz(direction);
    }

    @Override
    public void stopPtz() {
        mDpCamera.stopPtz();
    }

    /**
     * Every playback call and both playback caches are served by the same P2P camera object that
     * also handles live preview.
     */
    @Override
    public void requestPlaybackDayDateByMonth(int year, int month) {
        mP2PCamera.requestPlaybackDayDateByMonth(year, month);
    }

    @Override
    public void requestPlaybackTimeSliceDataByDay(int year, int month, int day) {
        mP2PCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    @Override
    public void playbackStart(String dayKey) {
        mP2PCamera.playbackStart(dayKey);
    }

    @Override
    public void playbackSeek(String time) {
        mP2PCamera.playbackSeek(time);
    }

    @Override
    public void playbackSeek2(TimePieceBean timePieceBean) {
        mP2PCamera.playbackSeek2(timePieceBean);
    }

    @Override
    public void playbackStop() {
        mP2PCamera.playbackStop();
    }

    @Override
    public void playbackPause() {
        mP2PCamera.playbackPause();
    }

    @Override
    public void playbackResume() {
        mP2PCamera.playbackResume();
    }

    @Override
    public void requestCurrentPlaybackDataTime() {
        mP2PCamera.requestCurrentPlaybackDataTime();
    }

    /**
     * Returns whatever map the P2P camera hands back, with no wrapping of its own.
     */
    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        return mP2PCamera.getPlaybackDataMonthCache();
    }

    @Override
    public Map<String, List<TimePieceBean>> getPlaybackDataDayCache() {
        return mP2PCamera.getPlaybackDataDayCache();
    }

    @Override
    public boolean isTalkBacking() {
        return mP2PCamera.isTalkBacking();
    }

    @Override
    public boolean isPreviewOn() {
        return mP2PCamera.isPreviewOn();
    }

    @Override
    public boolean isRecording() {
        return mP2PCamera.isRecording();
    }

    @Override
    public boolean isMuting() {
        return mP2PCamera.isMuting();
    }

    @Override
    public boolean isPlaybackStarting() {
        return mP2PCamera.isPlaybackStarting();
    }

    @Override
    public boolean isCameraMoving() {
        return mP2PCamera.isCameraMoving();
    }

    @Override
    public boolean isCalenderDate() {
        return mP2PCamera.isCalenderDate();
    }

    /**
     * PTZ support is decided by the DP camera, which is also the object that receives startPtz and
     * stopPtz.
     */
    @Override
    public boolean isSupportPTZ() {
        return mDpCamera.isSupportPTZ();
    }


    /**
     * Each call to formatSdcard or umountSdcard invokes generateOperatorMsgBean() once and hands
     * its result to the DP camera together with the request.
     */
    @Override
    public void formatSdcard() {
        mDpCamera.formatSdcard(generateOperatorMsgBean());
    }

    @Override
    public void umountSdcard() {
        mDpCamera.umountSdcard(generateOperatorMsgBean());
    }

    /**
     * The three firmware calls take no operator message bean, unlike the SD-card and setting calls
     * around them.
     */
    @Override
    public void checkFirmwareVersionUpdate() {
        mDpCamera.checkFirmwareVersionUpdate();
    }

    @Override
    public void requestFirmwareUpgradePercent() {
        mDpCamera.requestFirmwareUpgradePercent();
    }

    @Override
    public void requestFirmwareUpgrade() {
        mDpCamera.requestFirmwareUpgrade();
    }

    @Override
    public void requestFormatStatus() {
        mDpCamera.requestFormatStatus(generateOperatorMsgBean());
    }

    @Override
    public void requestWifiSignal() {
        mDpCamera.requestWifiSignal(generateOperatorMsgBean());
    }

    @Override
    public void startCalibrate() {
        mDpCamera.startCalibrate(generateOperatorMsgBean());
    }

    @Override
    public void enableIndicatorLight(boolean isOpen) {
        mDpCamera.enableIndicatorLight(isOpen, generateOperatorMsgBean());
    }

    /**
     * Mute and HD go to the P2P camera without a message bean, while the switches around them go
     * to the DP camera with one.
     */
    @Override
    public void enableMute(boolean isMute) {
        mP2PCamera.enableMute(isMute);
    }

    @Override
    public void enableHd(boolean isHd) {
        mP2PCamera.enableHd(isHd);
    }

    @Override
    public void enableMirror(boolean isMirror) {
        mDpCamera.enableMirror(isMirror, generateOperatorMsgBean());
    }

    @Override
    public void enableWaterMark(boolean isOpen) {
        mDpCamera.enableWaterMark(isOpen, generateOperatorMsgBean());
    }

    @Override
    public void enableSleep(boolean isSleep) {
        mDpCamera.enableSleep(isSleep, generateOperatorMsgBean());
    }

    @Override
    public void enableMovementCheckRecord(boolean isSleep) {
        mDpCamera.enableMovementCheckRecord(isSleep, generateOperatorMsgBean());
    }

    @Override
    public void enableMovementCheck(boolean isOpen) {
        mDpCamera.enableMovementCheck(isOpen, generateOperatorMsgBean());
    }

    @Override
    public void enableSDCardRecordSwitch(boolean isOpen) {
        mDpCamera.enableSDCardRecordSwitch(isOpen, generateOperatorMsgBean());
    }

    @Override
    public void enableWDR(boolean isOpen) {
        mDpCamera.enableWDR(isOpen, generateOperatorMsgBean());
    }

    @Override
    public void enableSoundCheck(boolean isOpen) {
        mDpCamera.enableSoundCheck(isOpen, generateOperatorMsgBean());
    }

    @Override
    public void enableBulbSwitch(boolean isOpen) {
        mDpCamera.enableBulbSwitch(isOpen, generateOperatorMsgBean());
    }

    /**
     * Mode setters pass the enum value straight through to the DP camera, together with a message
     * bean generated for each call.
     */
    @Override
    public void setIRNightMode(NightStatusMode mode) {
        mDpCamera.setIRNightMode(mode, generateOperatorMsgBean());
    }

    @Override
    public void setFPS(FPSMode mode) {
        mDpCamera.setFPS(mode, generateOperatorMsgBean());
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode mode) {
        mDpCamera.setSoundSensitivity(mode, generateOperatorMsgBean());
    }

    @Override
    public void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode) {
        mDpCamera.setMotionMonitorSensitivityMode(mode, generateOperatorMsgBean());
    }

    @Override
    public void setRecodeMode(RecordMode mode) {
        mDpCamera.setRecodeMode(mode, generateOperatorMsgBean());
    }

    @Override
    public void setMotionMonitorSeparation(String minutes) {
        mDpCamera.setMotionMonitorSeparation(minutes, generateOperatorMsgBean());
    }

    @Override
    public void setMotionMonitorTimePiece(String value) {
        mDpCamera.setMotionMonitorTimePiece(value, generateOperatorMsgBean());
    }

    @Override
    public void setMotionMonitorAllTime(boolean enable) {
        mDpCamera.setMotionMonitorAllTime(enable, generateOperatorMsgBean());
    }

    @Override
    public void setElectricLowPowerTipValue(int value) {
        mDpCamera.setElectricLowPowerTipValue(value, generateOperatorMsgBean());
    }

    /**
     * Camera mode is the only set method in this class that goes to the P2P camera; all the other
     * setters go to the DP camera.
     */
    @Override
    public void setCameraMode(int mode) {
        mP2PCamera.setCameraMode(mode);
    }

    @Override
    public boolean isMirrorEnable() {
        return mDpCamera.isMirrorEnable();
    }

    /**
     * HD state is read from the P2P camera, the same side that enableHd writes to, while mirror
     * and the other switch states come from the DP camera.
     */
    @Override
    public boolean isHDOn() {
        return mP2PCamera.isHDOn();
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return mDpCamera.isMotionMonitorOpen();
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return mDpCamera.isSDCardRecordSwitch();
    }

    @Override
    public boolean isSleepOpen() {
        return mDpCamera.isSleepOpen();
    }

    @Override
    public boolean isIndicatorLightOpen() {
        return mDpCamera.isIndicatorLightOpen();
    }

    @Override
    public boolean isWaterMarkOpen() {
        return mDpCamera.isWaterMarkOpen();
    }

    @Override
    public boolean isWDROpen() {
        return mDpCamera.isWDROpen();
    }

    @Override
    public boolean isSoundCheckOpen() {
        return mDpCamera.isSoundCheckOpen();
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        return mDpCamera.isMotionMonitorRecordOpen();
    }

    @Override
    public boolean isBulbOpen() {
        return mDpCamera.isBulbOpen();
    }

    @Override
    public boolean isMotionMonitorAllTimeOpen() {
        return mDpCamera.isMotionMonitorAllTimeOpen();
    }

    @Override
    public boolean isSupportWifi() {
        return mDpCamera.isSupportWifi();
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        // The time-piece value comes back as a String, unlike the other get…Value methods, which
        // return Object.
        return mDpCamera.getMotionMonitorTimePieceValue();
    }

    @Override
    public Object getNightModeValue() {
        return mDpCamera.getNightModeValue();
    }

    @Override
    public Object getFPSValue() {
        return mDpCamera.getFPSValue();
    }

    /**
     * This is the only request in the class that uses generateOperatorMsgBeanWithTimeOut(); the
     * interface name requestSDStatus maps to requestSDCardStatus on the DP camera.
     */
    @Override
    public void requestSDStatus() {
        mDpCamera.requestSDCardStatus(generateOperatorMsgBeanWithTimeOut());
    }

    /**
     * Storage is requested with the plain message bean, unlike the status request just above;
     * requestSDStorage maps to requestSDCardStorage.
     */
    @Override
    public void requestSDStorage() {
        mDpCamera.requestSDCardStorage(generateOperatorMsgBean());
    }

    @Override
    public Object getSDCardStorageValue() {
        return mDpCamera.getSDCardStorageValue();
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        return mDpCamera.getMotionMonitorSeparationValue();
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return mDpCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    public Object getRecordModelValue() {
        return mDpCamera.getRecordModelValue();
    }

    @Override
    public Object getSoundSensitivityValue() {
        return mDpCamera.getSoundSensitivityValue();
    }

    @Override
    public Object getTemperatureSignalValue() {
        return mDpCamera.getTemperatureSignalValue();
    }

    @Override
    public Object getHumiditySignalValue() {
        return mDpCamera.getHumiditySignalValue();
    }

    @Override
    public Object getWifiSignalValue() {
        return mDpCamera.getWifiSignalValue();
    }

    @Override
    public Object getElectricValue() {
        return mDpCamera.getElectricValue();
    }

    @Override
    public Object getElectricModeValue() {
        return mDpCamera.getElectricModeValue();
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return mDpCamera.getElectricLowPowerTipValue();
    }

    /**
     * Every capability query in this class is answered by the DP camera, including those for
     * features whose control is forwarded to the P2P camera, such as duplex.
     */
    @Override
    public boolean isSupportMotionMonitor() {
        return mDpCamera.isSupportMotionMonitor();
    }

    @Override
    public boolean isSupportStorage() {
        return mDpCamera.isSupportStorage();
    }

    @Override
    public boolean isSupportSleep() {
        return mDpCamera.isSupportSleep();
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return mDpCamera.isSupportIndicatorLight();
    }

    @Override
    public boolean isSupportMirror() {
        return mDpCamera.isSupportMirror();
    }

    @Override
    public boolean isSupportWaterMark() {
        return mDpCamera.isSupportWaterMark();
    }

    @Override
    public boolean isSupportWDR() {
        return mDpCamera.isSupportWDR();
    }

    @Override
    public boolean isSupportNightMode() {
        return mDpCamera.isSupportNightMode();
    }

    @Override
    public boolean isSupportFPSSet() {
        return mDpCamera.isSupportFPSSet();
    }

    @Override
    public boolean isSupportCalibration() {
        return mDpCamera.isSupportCalibration();
    }

    @Override
    public boolean isSupportStorageQuery() {
        return mDpCamera.isSupportStorageQuery();
    }

    @Override
    public boolean isSupportStorageFormat() {
        return mDpCamera.isSupportStorageFormat();
    }

    @Override
    public boolean isSupportStorageUmount() {
        return mDpCamera.isSupportStorageUmount();
    }

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return mDpCamera.isSupportMotionMonitorRecord();
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return mDpCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return mDpCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mDpCamera.isSupportSoundCheck();
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return mDpCamera.isSupportSoundSensitivity();
    }

    @Override
    public boolean isSupportBulb() {
        return mDpCamera.isSupportBulb();
    }

    @Override
    public boolean isSupportCloudStorage() {
        return mDpCamera.isSupportCloudStorage();
    }

    @Override
    public Object getSDCardStatusValue() {
        return mDpCamera.getSDCardStatusValue();
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return mDpCamera.isSupportSDcardStatus();
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return mDpCamera.isSupportMotionMonitorAllTimeOpen();
    }

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return mDpCamera.isSupportMotionMonitorTimePiece();
    }

    @Override
    public boolean isSupportElectric() {
        return mDpCamera.isSupportElectric();
    }

    @Override
    public boolean isSupportElectricMode() {
        return mDpCamera.isSupportElectricMode();
    }

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return mDpCamera.isSupportElectricLowPowerTip();
    }

    @Override
    public boolean isSupportTemperature() {
        return mDpCamera.isSupportTemperatrue();
    }

    @Override
    public boolean isSupportHumidity() {
        return mDpCamera.isSupportHumidity();
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return mDpCamera.isSupportWirelessAwake();
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return mDpCamera.isSupportSdCardRecordSwitch();
    }

    @Override
    public boolean isSupportRecordModel() {
        return mDpCamera.isSupportRecordModel();
    }

    /**
     * Forwards to the DP camera's isWirelessAwake and returns its result typed as Object.
     */
    @Override
    public Object isWirelessAwakeValue() {
        return mDpCamera.isWirelessAwake();
    }


    @Override
    public boolean isSupportDuplex() {
        return mDpCamera.isSupportDuplex();
    }

    /**
     * No message bean is built here; the DP camera's enableWirelessWake is called with no
     * arguments.
     */
    @Override
    public void enableWirelessWake() {
        mDpCamera.enableWirelessWake();
    }

    @Override
    public ArrayList<Object> getMotionMonitorSeparationRangeList() {
        // Returns the DP camera's separation list with Object entries, while
        // setMotionMonitorSeparation takes its value as a String.
        return mDpCamera.getMotionMonitorSeparationRangeList();
    }

    /**
     * The IThingDevice handle is owned by the DP camera. It is no longer reachable once onDestroy
     * has run.
     */
    @Override
    public IThingDevice getTuyaDevice() {
        return mDpCamera.getTuyaDevice();
    }

    @Override
    public int getCurViewHeight() {
        // Width and height come from the P2P camera, which also built the view in
        // generateCameraView.
        return mP2PCamera.getCurViewHeight();
    }

    @Override
    public int getCurViewWidth() {
        return mP2PCamera.getCurViewWidth();
    }

    @Override
    public int currentState() {
        // Maps the interface's currentState onto the P2P camera's p2pCurrentState, so the result
        // reflects the P2P side only.
        return mP2PCamera.p2pCurrentState();
    }

    @Override
    public void onDestroy() {
        // The DP camera is torn down before the P2P camera, and both calls must run before the
        // fields are cleared, since clearing them first would make these calls dereference null.
        mDpCamera.onDestroy();
        mP2PCamera.onDestroy();
        // After these two assignments, every method in this class, a second onDestroy included,
        // throws NullPointerException, because none of them checks the fields for null.
        mDpCamera = null;
        mP2PCamera = null;
    }

    @Override
    public void unRegisterIOTCListener() {
        // Listener registration is handled by the P2P camera; register and unregister are
        // forwarded separately, with no check here that they alternate.
        mP2PCamera.unRegisterIOTCListener();
    }

    @Override
    public void registerIOTCListener() {
        mP2PCamera.registerIOTCListener();
    }

    @Override
    public int checkDeviceOnline(String p2pId) {
        // The online check runs on the P2P camera for the given id, and its int result is returned
        // unchanged.
        return mP2PCamera.checkDeviceOnline(p2pId);
    }
}
