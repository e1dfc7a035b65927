/*
 * Declares the live-view model for a doorbell camera panel, typed by the camera view it binds in
 * generateCameraView. It covers live start, stop and pause, talk, record, stream and camera
 * switching, sound and volume, Wi-Fi signal and battery queries, reconnect and release.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;

public interface IDoorBellCameraPanelModel<T> extends IPanelModel {
    public void generateCameraView(T cameraView);

    public void startLive();

    public void stopLive();

    public void startTalk();

    public void stopTalk();

    public void startRecord();

    public void stopRecord();

    public int callMode();

    public boolean isTalking();

    public boolean isHdStream();

    public boolean isPlaying();

    public boolean isRecording();

    public boolean isSoundOn();

    public void setSpeakerVolume(int volume);

    public int getVolume();

    public void requestWifiSignal();

    public void toggleSound();

    public boolean isMuting();

    public void getMuteValue();

    public void reconnect();

    @Override
    public String getDeviceName();

    public int getVideoNum();

    public String getTimeText();

    public void switchStream();

    public Object getCameraInfo();

    public int getBatteryLevel();

    @Override
    public String getProductId();

    @Override
    public boolean isInitCamera();

    @Override
    public String getDevId();

    public void release();

    public void pauseLive();

    public void switchCamera();

    public void isCapturing();
}
