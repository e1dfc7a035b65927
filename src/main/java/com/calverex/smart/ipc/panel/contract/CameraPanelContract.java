/*
 * Groups the two sides of the live camera panel. IpcCameraPanelModel, built on IPanelModel, wraps
 * the camera connection, play modes, talk, recording, PTZ, siren, clarity, mute and display modes.
 * IpcCameraPanelView is what the panel screen implements to show those states, loading and errors.
 * In each interface, the members after the inline comment are the ones the panel presenter calls.
 */
package com.calverex.smart.ipc.panel.contract;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public interface CameraPanelContract {


    interface IpcCameraPanelModel extends IPanelModel{
        int getStreamType();

        void setScreenMode(int mode);

        int callMode();

        void checkCameraVersion();

        void connect();

        void disconnect();

        void enableDeviceSleep(boolean enable);

        int getRecordState();

        void generateMonitor(Object holder);

        String getCurrentPlaybackDay();
        
        /**
         * Returns nothing, so any mute value it obtains reaches callers some other way than its
         * return.
         */
        void getMuteValue();

        int getVideoClarity();

        int getVideoNum();

        int getSpeakerState();

        boolean isDeviceSleep();

        boolean isMuting();

        boolean isOpenAlertSiren();

        /**
         * isOnline and inOnline are separate declarations with near-identical names; each
         * implementation decides whether they agree.
         */
        boolean isOnline();

        boolean isPlaying();

        boolean isRecording();

        boolean isShare();

        boolean isSupportAlertSiren();

        boolean isSupportPTZ();

        boolean isSupportSleep();

        boolean isTalking();

        void onDestroy();

        void resetPlayer();

        void requestAlertSiren(boolean alertSiren);

        void requestWifiSignal();

        /**
         * The same ICameraP2P.PLAYMODE type is passed to setPlayMode, startPlay, setMuteValue and
         * setMute, and mode() returns it.
         */
        void setPlayMode(ICameraP2P.PLAYMODE playmode);

        void setReConnectOnListener(OnReConnectListener reConnectListener);

        void setRotation(int rotate);

        void setVideoClarity(int clarityCode);

        void setZoomLevel(int zoomLevel);

        /**
         * Differs from snapShot below only in capital S and in taking a device id, so callers must
         * pick the spelling with care.
         */
        void snapshot(String photoPath, String deviceId);

        void startPlay(ICameraP2P.PLAYMODE playmode, int videoClarity);

        void startPtz(PTZDirection direction);

        void startTalk();

        void startVideoRecord(String photoPath, String deviceId);

        void stopPlay();

        void stopPtz();

        void stopTalk();

        void stopVideoRecord();

        void snapShot(String filePath);

        void setMuteValue(ICameraP2P.PLAYMODE playmode);

        ICameraP2P.PLAYMODE mode();

        // The panel presenter's calls (the model implements them):
        int getSdkProvider();

        boolean inOnline();

        boolean isConnect();

        boolean isCameraReady();

        boolean isSupportAudio();

        /**
         * Unlike isMuting, the mute setting here is an int and is tied to a play mode.
         */
        void setMute(ICameraP2P.PLAYMODE playmode, int mute);

        void startPreview();

        /**
         * Show mode, panel show mode and panel render mode are three separate int settings, each
         * with its own getter and setter.
         */
        int getShowMode();

        void setShowMode(int showMode);

        int getPanelShowMode();

        void setPanelShowMode(int mode);

        int getPanelRenderMode();

        void setPanelRenderMode(int mode);

        void onPause();

        void onResume();
    }


    interface IpcCameraPanelView {
        void allControllerBtnEnableState(boolean value);

        void dismissDialog();

        void dissmissPhoto();

        /**
         * Both error callbacks carry a code plus an extra int, and their meaning is left to the
         * implementation.
         */
        void errorCameraLiveUI(int code, int extra);
        
        void errorMonitorUI(int code, int extra);

        void hideLoading();

        void noDeviceOnline();

        void muteView(int muteFlag);

        void refreshPlayer();

        void screenFullPtzShow(boolean show);

        void screenToolBarShow(boolean show);

        void screenViewConfigurationChanged(boolean isLandscape);

        void showPhoto(String path, String deviceId);

        void setVideoMode(int mode);

        void showStatus(int status);

        void showToast(int type, int msgResId);

        /**
         * Both the show flag and the type are ints here, not a boolean.
         */
        void showVideoLoading(int show, int type);

        void startRecordRefresh();

        void startSnapshot();

        void startVideoSnapshot();

        void stopRecordRefresh();

        void stopSingleSpeakingWithOutMute();

        /**
         * Overload of updateTalkState with the parameter types swapped; the argument types decide
         * which one is called.
         */
        void updateTalkState(int talkState, boolean isClosed);

        void updateAlertSirenState(boolean open);

        void setRecordEnabled(boolean enable);

        void hideScreenView();

        boolean isScreenOperatorVisible();

        void setMuteEnabled(boolean mute);

        void collectViewShown(String hashCode);

        /**
         * Sets clarity together with a flag, while updateVideoClarity takes only the value.
         */
        void setClarity(final int clarity, boolean isClarity);

        void updateSignal(boolean isShow, int signal);

        /**
         * showUpgradeInfo and isNewFirmWare both receive an UpgradeInfoBean; the first pairs it
         * with a hash code string, the second with a version string.
         */
        void showUpgradeInfo(String hsahCode, UpgradeInfoBean upgradeInfoBean);

        void showErrorMessage(String errorMsg);

        // The panel presenter's calls (the panel screen implements them):
        void dismissLoading();

        void updateVideoClarity(int clarity);

        void showVideoPlaying();

        void showDeviceName(String deviceName);

        void updateViewMode(int viewMode, boolean showTip);

        void resetViewTemplate();

        void updateRenderType(int renderType, boolean showTipToast);

        void updateTalkViewByRecordState(int recordState);

        void updateTalkState(boolean off, int pointState);

        void showErrorInfo(String errorInfo);

        void recordControllerBtnEnableState(boolean enable);

        void muteStateChanged(boolean muteControl);

        void isNewFirmWare(String newVersion, UpgradeInfoBean upgradeInfo);

        /**
         * Receives the signal as a String, while updateSignal takes an int and a visibility flag.
         */
        void showWifiSignal(String signal);
    }
}
