/*
 * A one-way contract for the live screen. Every method is a void command except
 * isPlayInFloatWindow and isScreenOperatorVisible, the only two that hand an answer back to the
 * caller. Arguments are plain ints, strings, booleans and one float, plus UpgradeInfoBean for the
 * firmware check.
 */
package com.tuya.smart.camera.blackpanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/**
 * The black panel's live screen as its presenter (blackpanel.presenter.CameraPanelPresenter)
 * drives it: the stream's states and errors, talk, record and snapshot, clarity, zoom, the
 * full-screen tool bars, the battery, Wi-Fi signal, siren and firmware.
 */
public interface ICameraPanelView {

    void hideLoading();

    void allControllerBtnEnableState(boolean isEnable);

    void changeBtTalkbackStatus(boolean isDoubleTalk, int clickStatus);

    void changeCallmodeView(int clickStatus);

    void dissmissPhoto();

    void errorCameraLiveUI(int textId, int erroerId);

    void errorMonitorUI(int textId, int errorId);

    /**
     * The only query keyed by a device id, so the answer is per camera rather than for the screen
     * as a whole.
     */
    boolean isPlayInFloatWindow(String devId);

    boolean isScreenOperatorVisible();

    void muteView(int value);

    void noDeviceOnline();

    void otherControllerBtnEableByRecordState(boolean isEnable);

    void screenFullPtzShow(boolean isShow);

    void screenFullScaleButtonShow(boolean isShow);

    void screenToolBarShow(boolean isShow);

    void screenViewConfigurationChanged(boolean isPortrait);

    void setClarityView(int type);

    void setClarityViewFail();

    void setMaxScaleFactor(float maxScaleFactor);

    void showAddPointView(String path);

    void showCameraLiveUI();

    void showPhoto(String path, String savePath);

    void showToast(int text, int type);

    void showVideoLoading(int type, int text);

    void showVideoOsd(String message);

    void showWirelessElectricity();

    void startRecordRefresh();

    void startSnapshot();

    void startVideoSnapshot();

    void stopRecordRefresh();

    void showFormatSDCardDialog();

    void stopSingleSpeaking();

    void stopSingleSpeakingWithOutMute();

    void updateAlertSirenState(boolean isOpenAlertSiren);

    void updateTitle(String title);

    void updateWifiSignal(String signal);

    /**
     * Carries the version string together with its UpgradeInfoBean, the one bean any method of
     * this view takes.
     */
    void versionCheckSuccCallback(String version, UpgradeInfoBean info);
}
