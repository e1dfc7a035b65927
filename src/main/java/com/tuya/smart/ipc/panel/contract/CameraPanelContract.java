/*
 * Groups the two sides of a camera live-view panel as nested interfaces: a view side that only
 * changes what is on screen, and a model side that owns connection, stream, talk, recording, PTZ
 * and siren state. The model side extends IPanelModel and restates its onDestroy and isShare. Code
 * holding both would read state and issue commands through the model and push results into the
 * view. The contract itself enforces no call order.
 */
package com.tuya.smart.ipc.panel.contract;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import unnamed.PtzDirection;

/**
 * 总的契约类
 */
public interface CameraPanelContract {
    /**
     * Screen-facing side: every method here updates widgets or reports UI state, and only
     * isScreenOperatorVisible returns a value. Play modes and clarity arrive as plain ints here,
     * while the model side uses ICameraP2P.PLAYMODE for modes.
     */
    interface IpcCameraPanelView {

        void setPlayingState(int playMode, boolean isShowLoading);

        void changeBtTalkbackStatus(boolean isTalking, int playMode);

        void setClarityViewFail();

        void setControllerEnabled(boolean enable);

        void updateTitle(String title);

        void updateWifiSignal(String signal);

        void versionCheckSuccCallback(String devid, UpgradeInfoBean upgradeInfo);

        void showToast(int resId, int duration);

        void allControllerBtnEnableState(boolean enable);

        void updateAlertSirenState(boolean isOpean);

        void muteView(int isMute);

        void setClarityView(int definition);

        void noDeviceOnline();

        void setStatus(int status);

        void screenToolBarShow(boolean showToolbar);

        void screenViewConfigurationChanged(boolean isLanscape);

        /**
         * Both error callbacks take an error number plus an int identifier, so one view can handle
         * live-stream errors and monitor errors separately.
         */
        void errorCameraLiveUI(int errorNo, int mUuid);

        void screenFullPtzShow(boolean isShow);

        void showCameraLiveUI();

        void stopSingleSpeakingWithOutMute();

        void errorMonitorUI(int errorNo, int mUuid);

        void stopRecordRefresh();

        void hideLoading();

        void dissmissPhoto();

        void updateClarityState(int clarity, boolean enable);

        void showVideoLoading(int showType, int baseType);

        void otherControllerBtnEableByRecordState(boolean recording);

        void showPhoto(String path, String date);

        void startSnapshot();

        void startVideoSnapshot();

        void startRecordRefresh();

        boolean isScreenOperatorVisible();

        void hideStatusIndicator();
    }

    /**
     * Device and stream side of the contract. Queries such as isPlaying, isTalking, isRecording
     * and isOnline expose state; the void methods start or stop work whose outcome is not returned
     * from the call.
     */
    interface IpcCameraPanelModel extends IPanelModel {

        @Override
        void onDestroy();

        @Override
        boolean isShare();

        boolean isPlaying();

        boolean isTalking();

        void resetState();

        void snapShot(String path);

        void setPlayMode(ICameraP2P.PLAYMODE playMode);

        int getmCurrentVideoClarity();

        void setVideoClarity(int clarity);

        boolean isOnline();

        boolean isMuting();

        /**
         * setMuteValue is overloaded: this form takes a play mode, the later one takes a raw int
         * mute value.
         */
        void setMuteValue(ICameraP2P.PLAYMODE playMode);

        boolean isSupportPTZ();

        int getLiveLastMuteValue();

        void enableDeviceSleep(boolean enable);

        boolean isDeviceSleep();

        int getPlayModeValue();

        ICameraP2P.PLAYMODE mode();

        boolean isSupportSleep();

        void setReConnectOnListener(OnReConnectListener listener);

        void setTalkVolume(int talkDB);

        String getCurrentPlaybackDay();

        void startTalk();

        void stopTalk();

        int getSignalLevel();

        void requestWifiSignal();

        void stopPlay();

        void startPlay();

        int getVideoNum();

        void setVideoNum(int selectSource);

        int callMode();

        void setMuteValue(int mute);

        boolean isSupportAlertSiren();

        boolean isOpenAlertSiren();

        void requestAlertSiren(boolean isOpen);

        /**
         * Returns void despite its name, so no mute value comes back from this call.
         */
        void getMuteValue();

        void setPlayModeWithPosition(ICameraP2P.PLAYMODE playMode, int mExitReason);

        void startVideoRecord(String filePath, String fileName);

        void stopVideoRecord();

        boolean isRecording();

        void connect();

        void disconnect();

        /**
         * startPtz takes a direction and stopPtz takes none, so movement is driven as a start/stop
         * pair rather than as a single step.
         */
        void startPtz(PtzDirection ptzDirection);

        void stopPtz();

        /**
         * Two snapshot methods exist: snapShot takes one path, while snapshot takes a path and a
         * separate file name.
         */
        void snapshot(String path, String fileName);

        /**
         * Takes the monitor as a plain Object, so this interface does not depend on any view type.
         */
        void generateMonitor(Object monitor);
    }
}
