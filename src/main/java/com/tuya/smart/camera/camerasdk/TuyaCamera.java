/*
 * Adapts one camera device to the camera interface by forwarding calls to one of two inherited
 * delegates. mP2PCamera handles the stream side: connection, preview, talk, recording, snapshots
 * and playback. mDpCamera handles device settings, PTZ movement, firmware, SD card and capability
 * checks. Setting changes also pass an operator message bean built by the superclass, while reads
 * and capability checks pass straight through. Instances come from SyteNoCameraFactory, which
 * caches one camera and calls onDestroy before dropping it. Apart from the inherited delegates,
 * the class keeps no state of its own.
 */
package com.tuya.smart.camera.camerasdk;

import android.content.Context;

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
import com.tuya.smart.camera.camerasdk.util.BaseTuyaCamera;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.tutk.view.TutkMoniterVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuyaCamera extends BaseTuyaCamera {


    /**
     * SyteNoCameraFactory calls this with the application context and the first non-null
     * DeviceBean it sees. All setup, including creation of the two delegates every method below
     * relies on, is left to the superclass constructor.
     */
    public TuyaCamera(Context context, DeviceBean deviceBean) {
        super(context, deviceBean);
    }

    /**
     * Asks the P2P delegate to create a new view at the given position and size and returns it.
     * The overload below instead hands over a view the caller already owns.
     */
    @Override
    public TutkMoniterVideoView generateCameraView(int x, int y, int width, int height) {
        return mP2PCamera.generateCameraView(x, y, width, height);
    }

    @Override
    public void generateCameraView(TutkMoniterVideoView cameraView) {
        mP2PCamera.generateCameraView(cameraView);
    }

    @Override
    public void updateDevice(DeviceBean deviceBean) {

    }

    /**
     * Firmware progress is read from the settings delegate, unlike most live-state reads in this
     * class. The request that asks the device for progress is requestFirmwareUpgradePercent,
     * further down.
     */
    @Override
    public int getFirewareUpgradePercent() {
        return mDpCamera.getFirewareUpgradePercent();
    }

    /**
     * startTalkRN and enableMuteRN are separate entry points from startTalk and enableMute further
     * down, although all four reach the same P2P delegate.
     */
    @Override
    public void startTalkRN() {
        mP2PCamera.startTalkRN();
    }

    @Override
    public void enableMuteRN(boolean isMute) {
        mP2PCamera.enableMuteRN(isMute);
    }

    @Override
    public void updateDuplex() {
        mP2PCamera.updateDuplex();
    }

    /**
     * Live-view and playback connections are both opened on the P2P delegate. That is also the
     * delegate disconnect acts on.
     */
    @Override
    public void connect() {
        mP2PCamera.connect();
    }

    @Override
    public void connectPlayback() {
        mP2PCamera.connectPlayback();
    }

    @Override
    public void disconnect() {
        mP2PCamera.disconnect();
    }

    @Override
    public void startPreview() {
        mP2PCamera.startPreview();
    }

    @Override
    public void stopPreview() {
        mP2PCamera.stopPreview();
    }

    /**
     * The path and suffix go to the delegate unchanged; this method does no null or empty check.
     */
    @Override
    public void snapShoot(String path, String snapshotSuffix) {
        mP2PCamera.snapShoot(path, snapshotSuffix);
    }

    /**
     * Like snapShoot, the file path and suffix are forwarded as given, with no check here.
     */
    @Override
    public void startRecord(String filePath, String videoRecordEndSuffix) {
        mP2PCamera.startRecord(filePath, videoRecordEndSuffix);
    }

    @Override
    public void stopRecord(int pictrueNum) {
        mP2PCamera.stopRecord(pictrueNum);
    }

    @Override
    public void startTalk() {
        mP2PCamera.startTalk();
    }

    @Override
    public void stopTalk() {
        mP2PCamera.stopTalk();
    }

    @Override
    public int gettmMicVolume() {
        return mP2PCamera.gettmMicVolume();
    }

    /**
     * Pan-tilt commands go to the settings delegate, but isCameraMoving asks the P2P delegate. A
     * move started here is therefore reported by the other delegate.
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
     * The type and day ints are forwarded untouched; no range check happens in this layer.
     */
    @Override
    public void requestPlaybackDayDateByMonth(final int type, final int originalDay) {
        mP2PCamera.requestPlaybackDayDateByMonth(type, originalDay);
    }


    @Override
    public void requestPlaybackTimeSliceDataByDay(final int offsetDay, final int dateType, final int originalDay) {
        mP2PCamera.requestPlaybackTimeSliceDataByDay(offsetDay, dateType, originalDay);
    }

    @Override
    public void playbackStart(String dateType) {
        mP2PCamera.playbackStart(dateType);
    }

    @Override
    public void playbackSeek(String seekTime) {
        mP2PCamera.playbackSeek(seekTime);
    }

    /**
     * playbackSeek takes the seek time as a String, while this overload takes a TimePieceBean;
     * both reach the same delegate.
     */
    @Override
    public void playbackSeek2(TimePieceBean seekTime) {
        mP2PCamera.playbackSeek2(seekTime);
    }

    @Override
    public void playbackStop() {
        mP2PCamera.playbackStop();
    }

    /**
     * The clearCache flag is passed through unchanged, so any cache behaviour is decided by the
     * P2P delegate.
     */
    @Override
    public void playbackPause(boolean clearCache) {
        mP2PCamera.playbackPause(clearCache);
    }

    @Override
    public void playbackResume() {
        mP2PCamera.playbackResume();
    }

    @Override
    public void requestCurrentPlaybackDataTime() {
        mP2PCamera.requestCurrentPlaybackDataTime();
    }


    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        return mP2PCamera.getPlaybackDataMonthCache();
    }

    @Override
    public Map<String, List<TimePieceBean>> getPlaybackDataDayCache() {
        return mP2PCamera.getPlaybackDataDayCache();
    }

    /**
     * This run of live-state flags, through isCalenderDate, is answered by the P2P delegate. They
     * describe the stream session rather than stored device settings.
     */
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

    @Override
    public boolean isSupportPTZ() {
        return mDpCamera.isSupportPTZ();
    }

    /**
     * Device-changing commands from here on pass a message bean along with any value. Each call
     * invokes generateOperatorMsgBean again rather than sharing one bean.
     */
    @Override
    public void formatSdcard() {
        mDpCamera.formatSdcard(generateOperatorMsgBean());
    }

    @Override
    public void umountSdcard() {
        mDpCamera.umountSdcard(generateOperatorMsgBean());
    }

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
    public void enableIndicatorLight(boolean open) {
        mDpCamera.enableIndicatorLight(open, generateOperatorMsgBean());
    }

    /**
     * Restart follows the same path as the other settings commands: the flag plus a new operator
     * message bean go to the settings delegate.
     */
    @Override
    public void enableRestartDevice(boolean enable) {
        mDpCamera.enableRestartDevice(enable, generateOperatorMsgBean());
    }

    @Override
    public void enableElectricLock(boolean open) {
        mDpCamera.enableElectricLock(open, generateOperatorMsgBean());
    }

    /**
     * Unlike the enable methods around it, mute and HD go to the P2P delegate and carry no
     * operator message bean.
     */
    @Override
    public void enableMute(boolean isMute) {
        mP2PCamera.enableMute(isMute);
    }

    @Override
    public void enableHd(final boolean isHD) {
        mP2PCamera.enableHd(isHD);
    }


    @Override
    public void enableMirror(boolean open) {
        mDpCamera.enableMirror(open, generateOperatorMsgBean());
    }

    @Override
    public void enableWaterMark(boolean open) {
        mDpCamera.enableWaterMark(open, generateOperatorMsgBean());
    }

    @Override
    public void enableSleep(boolean open) {
        mDpCamera.enableSleep(open, generateOperatorMsgBean());
    }

    @Override
    public void enableMovementCheckRecord(boolean open) {
        mDpCamera.enableMovementCheckRecord(open, generateOperatorMsgBean());
    }

    @Override
    public void enableMovementCheck(boolean open) {
        mDpCamera.enableMovementCheck(open, generateOperatorMsgBean());
    }

    @Override
    public void enableSDCardRecordSwitch(boolean open) {
        mDpCamera.enableSDCardRecordSwitch(open, generateOperatorMsgBean());
    }

    @Override
    public void enableWDR(boolean open) {
        mDpCamera.enableWDR(open, generateOperatorMsgBean());
    }

    @Override
    public void enableSoundCheck(boolean open) {
        mDpCamera.enableSoundCheck(open, generateOperatorMsgBean());
    }

    @Override
    public void enableBulbSwitch(boolean open) {
        mDpCamera.enableBulbSwitch(open, generateOperatorMsgBean());
    }


    /**
     * The mode enums in this group are forwarded as received; a null mode reaches the delegate
     * unchanged.
     */
    @Override
    public void setIRNightMode(NightStatusMode mode) {
        mDpCamera.setIRNightMode(mode, generateOperatorMsgBean());
    }


    @Override
    public void setFPS(FPSMode fpsModel) {
        mDpCamera.setFPS(fpsModel, generateOperatorMsgBean());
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

    /**
     * The separation and time-piece strings are passed as given; any format checking is left to
     * the settings delegate.
     */
    @Override
    public void setMotionMonitorSeparation(String separation) {
        mDpCamera.setMotionMonitorSeparation(separation, generateOperatorMsgBean());
    }

    @Override
    public void setMotionMonitorTimePiece(String timePiece) {
        mDpCamera.setMotionMonitorTimePiece(timePiece, generateOperatorMsgBean());
    }

    @Override
    public void setMotionMonitorAllTime(boolean open) {
        mDpCamera.setMotionMonitorAllTime(open, generateOperatorMsgBean());
    }

    /**
     * The tip value goes through with no range check here. getMinElectricTip and getMaxElectricTip
     * below expose the delegate's bounds.
     */
    @Override
    public void setElectricLowPowerTipValue(int value) {
        mDpCamera.setElectricLowPowerTipValue(value, generateOperatorMsgBean());
    }

    @Override
    public void setPIR(PIRMode mode) {
        mDpCamera.setPIR(mode, generateOperatorMsgBean());
    }


    @Override
    public boolean isElectricLock() {
        return mDpCamera.isElectricLock();
    }

    @Override
    public boolean isMirrorEnable() {
        return mDpCamera.isMirrorEnable();
    }

    /**
     * isHDOn is the only read in this block answered by the P2P delegate, matching enableHd above.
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
        return mDpCamera.getMotionMonitorTimePieceValue();
    }


    /**
     * Getters typed as Object return the delegate's raw value. Callers must cast it themselves,
     * and a null passes straight through.
     */
    @Override
    public Object getNightModeValue() {
        return mDpCamera.getNightModeValue();
    }

    @Override
    public Object getFPSValue() {
        return mDpCamera.getFPSValue();
    }


    /**
     * SD status is the one request here built with the time-out variant of the message bean;
     * requestSDStorage below uses the plain one. The call also goes to a differently named
     * delegate method, requestSDCardStatus.
     */
    @Override
    public void requestSDStatus() {
        mDpCamera.requestSDCardStatus(generateOperatorMsgBeanWithTimeOut());
    }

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
     * The Object from the delegate is cast to Integer and then unboxed to int. A null throws
     * NullPointerException and any other type throws ClassCastException: for example, Integer 20
     * returns 20, while Long 20 fails.
     */
    @Override
    public int getMinElectricTip() {
        return (Integer) mDpCamera.getMinElectricTip();
    }

    /**
     * Same cast and unboxing as getMinElectricTip, so the same null and type failures apply to the
     * maximum.
     */
    @Override
    public int getMaxElectricTip() {
        return (Integer) mDpCamera.getMaxElectricTip();
    }

    @Override
    public Object getPIR() {
        return mDpCamera.getPIR();
    }

    @Override
    public Object getDoorBellPicture() {
        return mDpCamera.getDoorBellPicture();
    }

    /**
     * Forwards to the delegate's getUpGradeInfo and returns its CameraUpgradeInfoBean unchanged.
     */
    @Override
    public CameraUpgradeInfoBean getUpgradeInfo() {
        return mDpCamera.getUpGradeInfo();
    }

    /**
     * The capability checks from here onward are answered by the settings delegate; this layer
     * adds no logic of its own.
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


    /**
     * Unlike requestSDStatus, this returns the SD card status the settings delegate currently
     * holds and sends no request.
     */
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

    /**
     * Forwards to the delegate method isSupportTemperatrue, whose name is spelled as it stands.
     */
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
     * Despite the "is" prefix, this returns an Object: the raw value of the delegate's
     * isWirelessAwake.
     */
    @Override
    public Object isWirelessAwakeValue() {
        return mDpCamera.isWirelessAwake();
    }

    @Override
    public boolean isSupportDuplex() {
        return mDpCamera.isSupportDuplex();
    }

    @Override
    public boolean isSupportElectricLock() {
        return mDpCamera.isSupportElectricLock();
    }

    @Override
    public boolean isSupportPIR() {
        return mDpCamera.isSupportPIR();
    }

    @Override
    public boolean isSupportDoorBellPicture() {
        return mDpCamera.isSupportDoorBellPicture();
    }

    /**
     * Unlike the other enable methods, this takes no argument and passes no operator message bean.
     */
    @Override
    public void enableWirelessWake() {
        mDpCamera.enableWirelessWake();
    }

    /**
     * Returns the delegate's list of allowed separation values; this layer does no copying or
     * filtering.
     */
    @Override
    public ArrayList<Object> getMotionMonitorSeparationRangeList() {
        return mDpCamera.getMotionMonitorSeparationRangeList();
    }

    /**
     * Doorbell setters follow the settings pattern: the mode plus a new operator message bean go
     * to the settings delegate.
     */
    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode mode) {
        mDpCamera.setDoorBellRingExistStatus(mode, generateOperatorMsgBean());
    }

    @Override
    public Object getDoorBellRingStatus() {
        return mDpCamera.getDoorBellRingStatus();
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return mDpCamera.isSupportDoorBellRingStatus();
    }

    /**
     * Maps to the delegate's isSupportDoorBellRingSoundsSelect. The matching setter below calls
     * setDoorBellRingSound, in the singular.
     */
    @Override
    public boolean isSupportDoorBellRingSounds() {
        return mDpCamera.isSupportDoorBellRingSoundsSelect();
    }

    @Override
    public void setDoorBellRingSounds(DoorBellRingSoundsMode mode) {
        mDpCamera.setDoorBellRingSound(mode, generateOperatorMsgBean());
    }

    @Override
    public Object getDoorBellRingSounds() {
        return mDpCamera.getDoorBellRingSounds();
    }

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return mDpCamera.isSupportDoorBellRingVolume();
    }

    @Override
    public boolean isSupportRestartDevice() {
        return mDpCamera.isSupportRestartDevice();
    }

    /**
     * The volume int is forwarded with no range check in this class.
     */
    @Override
    public void setDoorBellRingVolume(int volume) {
        mDpCamera.setDoorBellRingVolume(volume, generateOperatorMsgBean());
    }

    @Override
    public Object getDoorBellRingVolume() {
        return mDpCamera.getDoorBellRingVolume();
    }

    @Override
    public boolean isSupportTocoDeviceVolume() {
        return mDpCamera.isSupportTocoDeviceVolume();
    }

    /**
     * Forwards to the delegate's enableMotionTrackingSwitch along with a new operator message
     * bean.
     */
    @Override
    public void enableMotionTracking(boolean open) {
        mDpCamera.enableMotionTrackingSwitch(open, generateOperatorMsgBean());
    }

    @Override
    public boolean isMotionTrackingOpen() {
        return mDpCamera.isMotionTrackingOpen();
    }

    @Override
    public boolean isSupportMotionTracking() {
        return mDpCamera.isSupportMotionTracking();
    }

    /**
     * Returns the device handle held by the settings delegate, not by the stream delegate.
     */
    @Override
    public IThingDevice getTuyaDevice() {
        return mDpCamera.getTuyaDevice();
    }

    /**
     * View height and width are read from the P2P delegate, which created or attached the view in
     * generateCameraView.
     */
    @Override
    public int getCurViewHeight() {
        return mP2PCamera.getCurViewHeight();
    }

    @Override
    public int getCurViewWidth() {
        return mP2PCamera.getCurViewWidth();
    }

    /**
     * currentState and currentP2pState both come from the P2P delegate; their int values are
     * defined there.
     */
    @Override
    public int currentState() {
        return mP2PCamera.currentState();
    }

    @Override
    public int currentP2pState() {
        return mP2PCamera.currentP2pState();
    }

    /**
     * Tears down the settings delegate first, then the P2P delegate. SyteNoCameraFactory calls
     * this right before clearing its cached instance, so this object should not be used
     * afterwards.
     */
    @Override
    public void onDestroy() {
        mDpCamera.onDestroy();
        mP2PCamera.onDestroy();
    }

    /**
     * Checks the p2pId the caller passes in, not an id taken from this camera's own DeviceBean,
     * and returns the delegate's int result.
     */
    @Override
    public int checkDeviceOnline(String p2pId) {
        return mP2PCamera.checkDeviceOnline(p2pId);
    }

}
