/*
 * Adapts the older panel's model to this tree's camera model interface. Almost every call is
 * forwarded unchanged to the wrapped model. A few calls use the SDK camera, made from the same
 * device, directly: starting a recording, reading the SD card status and reading the bulb state
 * for the panel's first layout. generateCameraView builds its own view. Both objects are made in
 * the constructor and hold all of this class's state, and onDestroy tears the wrapped model down
 * before the base model.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.view.SurfaceView;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tutk.IOTC.Monitor;
import com.tuya.cameralib.sdk.bean.PanelBean;
import com.tuya.cameralib.sdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The oldest camera panel's model: the older panel's model (the built
 * {@link com.tuya.smart.camera.model.CameraOperateModel}: live view, SD-card playback, talk, record,
 * PTZ and the device's points over the older camera SDK's camera), whose events come back to the
 * panel's handler as the same MSG_* codes, under the oldest tree's names. The live view is drawn on a
 * plain surface that the panel lays out; recordings go to the app's files.
 */
public class CameraOperateModel extends BaseModel implements ICameraOperateMode {

    /**
     * Built from the device id alone, with the same handler the base model holds.
     */
    private final com.tuya.smart.camera.model.CameraOperateModel mOperate;
    /**
     * Made by the factory from the whole device bean. It is used directly only by
     * startVideoRecord, isExistSdcard and generatePanelInitBean.
     */
    private final ISyteNoCamera mCamera;

    public CameraOperateModel(Context context, SafeHandler handler, DeviceBean deviceBean) {
        super(context, handler);
        mOperate = new com.tuya.smart.camera.model.CameraOperateModel(context, handler, deviceBean.getDevId());
        mCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
    }

    @Override
    public void startVideoRecord() {
        // getExternalFilesDir returns null when shared storage is unavailable; in that case the
        // recording falls back to the app's internal files directory.
        File dir = mContext.getExternalFilesDir("Camera");
        // The file is named by the current millisecond clock plus .mp4. The recording is started
        // on the SDK camera but stopped through the wrapped model's stopVideoRecord.
        mCamera.startRecord(dir == null ? mContext.getFilesDir().getPath() : dir.getPath(), System.currentTimeMillis() + ".mp4");
    }

    @Override
    public void stopVideoRecord(int type) {
        mOperate.stopVideoRecord(type);
    }

    @Override
    public void snap() {
        mOperate.snap();
    }

    /** The recording's kind is given when it ends (stopVideoRecord). */
    @Override
    public void setCameraMode(int recordType) {
    }

    /** The SD card's status data point (0 when the camera reports none). */
    @Override
    public int isExistSdcard() {
        Object status = mCamera.getSDCardStatusValue();
        // String.valueOf lets an Integer 2 and a String "2" both give 2. A value that is not a
        // whole number makes parseInt throw NumberFormatException.
        return status == null ? 0 : Integer.parseInt(String.valueOf(status));
    }

    @Override
    public void startTalkBack() {
        mOperate.startTalkBack();
    }

    @Override
    public void stopTalkBack() {
        mOperate.stopTalkBack();
    }

    @Override
    public void requestWifiSignal() {
        mOperate.requestWifiSignal();
    }

    @Override
    public void registerIOTCListener() {
        // Registering the listener maps to the wrapped model's onResume and unregistering maps to
        // its onPause. The panel should pair these calls as it would pair resume and pause.
        mOperate.onResume();
    }

    @Override
    public void unRegisterIOTCListener() {
        mOperate.onPause();
    }

    @Override
    public void playMonitor(SurfaceView surfaceView) {
        mOperate.playMonitor(surfaceView);
    }

    @Override
    public void stopPlayMonitor() {
        mOperate.stopPlayMonitor();
    }

    @Override
    public void play(SurfaceView surfaceView, String data) {
        mOperate.play(surfaceView, data);
    }

    @Override
    public void seekBackVideo(String seekTime) {
        // There are two seek forms: one by a time string and one by a recorded piece such as those
        // getBackDataTimePiece returns.
        mOperate.seekBackVideo(seekTime);
    }

    @Override
    public void seekBackVideo2(TimePieceBean bean) {
        mOperate.seekBackVideo2(bean);
    }

    @Override
    public void pause() {
        mOperate.pause();
    }

    @Override
    public void resume() {
        mOperate.resume();
    }

    @Override
    public void stop() {
        mOperate.stop();
    }

    @Override
    public void mute() {
        mOperate.mute();
    }

    @Override
    public boolean isMonitoring() {
        return mOperate.isMonitoring();
    }

    @Override
    public boolean isBackPlaying() {
        return mOperate.isBackPlaying();
    }

    @Override
    public boolean isMuting() {
        return mOperate.isMuting();
    }

    @Override
    public boolean isRecording() {
        return mOperate.isRecording();
    }

    @Override
    public boolean isCameraMoving() {
        return mOperate.isCameraMoving();
    }

    @Override
    public boolean isTalkBacking() {
        return mOperate.isTalkBacking();
    }

    @Override
    public List<TimePieceBean> getBackDataTimePiece(String dayKey) {
        // Forwarded as is; the day key must be in the form the wrapped model's cache uses, the
        // same keys getBackDataCache exposes.
        return mOperate.getBackDataTimePiece(dayKey);
    }

    @Override
    public void backDataInitInquiry(int year, int month) {
        mOperate.backDataInitInquiry(year, month);
    }

    @Override
    public void backDataInquiry(int year, int month) {
        mOperate.backDataInquiry(year, month);
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        mOperate.backDataInquiryByDay(year, month, day);
    }

    @Override
    public String getCurrentDataBackDataStart(int year, int month, int day) {
        return mOperate.getCurrentDataBackDataStart(year, month, day);
    }

    @Override
    public String getCurrentRecordTime() {
        return mOperate.getCurrentRecordTime();
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        return mOperate.getBackDataCache();
    }

    /** The oldest tree's directions are the camera's, by their data point value. */
    @Override
    public void startCameraMove(PTZDirection derection) {
        // The two enums are matched by constant name, so a constant named X maps to the camera
        // enum's constant named X. A name missing from the camera's enum makes valueOf throw
        // IllegalArgumentException.
        mOperate.startCameraMove(com.calverex.smart.camera.devicecontrol.mode.PTZDirection.valueOf(derection.name()));
    }

    @Override
    public void stopCameraMove() {
        mOperate.stopCameraMove();
    }

    @Override
    public void addRecordTimeCount() {
        mOperate.addRecordTimeCount();
    }

    @Override
    public void stopRecordTime() {
        mOperate.stopRecordTime();
    }

    @Override
    public void connectIPC() {
        mOperate.connectIPC();
    }

    @Override
    public void disconnectIPC() {
        mOperate.disconnectIPC();
    }

    @Override
    public void checkCameraVersion() {
        mOperate.checkCameraVersion();
    }

    @Override
    public void monitorQualityShift(SurfaceView surfaceView) {
        mOperate.monitorQualityShift(surfaceView);
    }

    @Override
    public boolean hasBackDataCache() {
        return mOperate.hasBackDataCache();
    }

    @Override
    public void clearBackDataCache() {
        mOperate.clearBackDataCache();
    }

    @Override
    public void requestFirmwareUpgradeProcess() {
        mOperate.requestFirmwareUpgradeProcess();
    }

    @Override
    public void firmwareUpgrade() {
        mOperate.firmwareUpgrade();
    }

    @Override
    public boolean isExistPlaybackData() {
        return mOperate.isExistPlaybackData();
    }

    @Override
    public void setExistPlaybackData(boolean isExistPlaybackData) {
        mOperate.setExistPlaybackData(isExistPlaybackData);
    }

    @Override
    public void requestCurrentBackDataTime() {
        mOperate.requestCurrentBackDataTime();
    }

    /** The camera's view for the live video: a plain surface, which the camera SDK is told to draw on. */
    @Override
    public SurfaceView generateCameraView() {
        // The wrapped model's own view is still generated, and its return value is dropped.
        mOperate.generateCameraView();
        // Each call makes a new Monitor on this model's context.
        return new Monitor(mContext);
    }

    @Override
    public void queryTemperature() {
        mOperate.queryTemperature();
    }

    @Override
    public void queryHumidity() {
        mOperate.queryHumidity();
    }

    @Override
    public void queryWifiSignal() {
        // Sends the same request as requestWifiSignal; both names lead to one call.
        mOperate.requestWifiSignal();
    }

    @Override
    public boolean isSupportWifi() {
        return mOperate.isSupportWifi();
    }

    @Override
    public boolean isSupportPTZ() {
        return mOperate.isSupportPTZ();
    }

    @Override
    public boolean isSupportTemperature() {
        return mOperate.isSupportTemperature();
    }

    @Override
    public boolean isSupportHumidity() {
        return mOperate.isSupportHumidity();
    }

    @Override
    public int getHeight() {
        // Height and width come from the wrapped model, not from the Monitor this class returns.
        return mOperate.getHeight();
    }

    @Override
    public int getWidth() {
        return mOperate.getWidth();
    }

    @Override
    public PanelBean generatePanelInitBean() {
        PanelBean panelBean = new PanelBean();
        // Only the bulb fields are filled; the rest keep PanelBean's defaults.
        panelBean.setSupportBulb(mCamera.isSupportBulb());
        if (panelBean.isSupportBulb()) {
            // The open state is read only for a camera that supports a bulb; otherwise it stays at
            // its default.
            panelBean.setBulbOpen(mCamera.isBulbOpen());
        }
        return panelBean;
    }

    @Override
    public void operateBulb(boolean opreate) {
        // Switching the bulb goes through the wrapped model, while its state is read from the SDK
        // camera in generatePanelInitBean.
        mOperate.operateBulb(opreate);
    }

    @Override
    public void enableWirelessWake() {
        mOperate.enableWirelessWake();
    }

    @Override
    public boolean isSupportWirelessWake() {
        return mOperate.isSupportWirelessWake();
    }

    @Override
    public boolean isWirelessWake() {
        return mOperate.isWirelessWake();
    }

    @Override
    public Object getElectricValue() {
        // Returned raw as an Object; callers convert it as they need.
        return mOperate.getElectricValue();
    }

    @Override
    public boolean isSupportElectric() {
        return mOperate.isSupportElectric();
    }

    @Override
    public void onDestroy() {
        // The wrapped model is torn down first, then the base model's own cleanup runs.
        mOperate.onDestroy();
        super.onDestroy();
    }
}
