/*
 * Declares the model behind a live camera panel. It covers connecting and playing, video clarity,
 * PTZ movement, talk, mute, local recording and snapshots, alert siren, device sleep, wireless
 * wake and battery values, and the P2P object in use. Capability queries such as isSupportPTZ and
 * isSupportSleep sit beside the actions they guard, so callers can check first. Several getters
 * return Object, so callers must know the concrete type.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.SyteNoCameraP2P;

import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

/**
 * description: 摄像机操作接口
 */

public interface ITYCameraPanelModel extends IPanelModel {

    boolean inOnline();

    boolean isConnect();

    int getSdkProvider();

    void onResume();

    void onPause();

    boolean isOpenAlertSiren();

    boolean isSupportAlertSiren();

    void requestAlertSiren(boolean enable);

    int callMode();

    void connect();

    void stopPlay();

    void startPlay();

    void disconnect();

    void setVideoClarity(int type);

    int getVideoNum();

    void setLocalCallMode();

    boolean isSupportPTZ();

    void startPtz(PTZDirection controlDirection);

    void stopPtz();

    void requestWifiSignal();

    void stopVideoRecord();

    void startVideoRecord(String path, String recordFileNameInfo);

    /**
     * A second stop method, separate from stopVideoRecord, lets an implementation end recording
     * without reporting the outcome.
     */
    void stopVideoRecordWithoutCallback();

    /**
     * Differs from snapShot below only by letter case and its extra file-info argument, so callers
     * must pick the overload carefully.
     */
    void snapshot(String path, String snapShotFileNameInfo);

    void startTalk();

    void stopTalk();

    boolean isMuting();

    void setMuteValue(ICameraP2P.PLAYMODE muting);

    int getLiveLastMuteValue();

    boolean isSupportScaleButton();

    float getMaxScaleFactor();

    void generateMonitor(Object surface);

    ICameraP2P.PLAYMODE mode();

    boolean isPlaying();

    int getmCurrentVideoClarity();
    
    void setPlayMode(ICameraP2P.PLAYMODE playmode);

    void snapShot(String snapShotFileName);

    boolean isFont();

    boolean isSupportSleep();

    Object getElectricMode();

    boolean getNotSupportOSDByDevice();

    boolean isTalking();

    boolean isRecording();

    boolean isDeviceSleep();

    void enableDeviceSleep(boolean open);

    void setMuteOpen();

    void setPauseMute();

    void setResumeMute();

    void requestWirelessWakeValue();

    void getMuteValue();

    Object getWirelessElectricity();

    void setReConnectOnListener(OnReConnectListener listener);

    @Override
    boolean isShare();

    @Override
    void onDestroy();

    SyteNoCameraP2P getSyteNoCameraP2P();

}
