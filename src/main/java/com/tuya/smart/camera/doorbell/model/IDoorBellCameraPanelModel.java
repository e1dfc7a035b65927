/*
 * Contract for a doorbell camera panel model: starting and stopping live monitoring, mute, quality
 * switching and talk-back, and recording with a running time counter. It also covers connecting
 * and disconnecting the camera link, wireless wake, resume and pause hooks, and queries for device
 * identity, online and connection state, and electric values.
 */
package com.tuya.smart.camera.doorbell.model;

import com.calverex.tutk.view.TutkMoniterVideoView;

public interface IDoorBellCameraPanelModel {

    void playMonitor();

    void mute();

    void monitorQualityShift();

    void startTalkBack();

    void stopTalkBack();

    void stopPlayMonitor();

    void stopVideoRecord(int type);

    void enableWirelessWake();

    void disconnectIPC();

    void connectIPC();

    void onResume();

    void onPause();

    void addRecordTimeCount();

    void stopRecordTime();

    boolean isRecording();

    String getCurrentRecordTime();

    String getDeviceName();

    String getProductId();

    String getDevId();

    int currentP2pState();

    boolean isTalkBacking();

    boolean isInitCamera();

    boolean isSupportWirelessWake();

    boolean getIsOnline();

    boolean isSupportElectric();

    Object getElectricValue();

    int getElectricModelValue();

    void generateCameraView(TutkMoniterVideoView videoView);

    void requestWifiSignal();

    boolean isWirelessWake();

    String getUUID();
}
