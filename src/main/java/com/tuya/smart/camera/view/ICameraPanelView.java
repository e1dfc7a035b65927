/*
 * Contract between the camera panel screen and whatever drives it, covering live preview and
 * playback modes, control button states, a timeline ruler, a calendar, device signal readouts,
 * firmware prompts and toasts. The implementer receives the video view through addViewToLayout and
 * hands out its CalendarManager through getCalendManager. Two boolean queries, isFront and
 * isScreenOperatorVisible, report screen state back to the caller.
 */
package com.tuya.smart.camera.view;

import android.view.SurfaceView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.widget.CalendarManager;
import com.calverex.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public interface ICameraPanelView {

    /**
     * Fields in an interface are implicitly public static final; these three values 0, 1 and 2 sit
     * beside the setBt...Status methods, each of which takes an int status.
     */
    int BT_STATUS_UNABLE = 0;
    int BT_STATUS_NORMAL = 1;
    int BT_STATUS_SELECTED = 2;

    void updateRecordTime(String recordTime);

    boolean isScreenOperatorVisible();

    boolean isFront();

    void initControlPanel();

    void updateControlPanelUI();

    void updateRulerView(List<TimePieceBean> timePieceBeanList);

    void stopLoading();

    void updateCurrentRulerViewScale(long mls);

    void showWirelessWake();

    void screenToolBarShow(boolean isShow);

    void setBtPlayStatus(int status);

    void setBtTalkbackStatus(int status);

    /**
     * Unlike the other setBt calls, this one also takes the mute flag alongside the button status.
     */
    void setBtMuteStatus(int status, boolean isMute);

    void setBtDataStatus(int status);

    void setBtSnapStatus(int status);

    void showPreviewUI();

    void showPlaybackOverUI(String errorMsg);

    void showNoplaybackUI(String errorMsg, boolean isNormalMode);

    void showPlaybackUI();

    void showNoPreviewUI(String errorMsg);

    void exit();

    void addViewToLayout(TutkMoniterVideoView tutkMoniterVideoView);

    CalendarManager getCalendManager();

    void hideCameraControlToolBar();

    void gotoActivity(Class<?> cls);

    void updateTemperatureSignal(String temperature);

    void updateHumiditySignal(String humidity);

    void updateWifiSignal(String wifi);

    void updateResolutionFactor(String resolutionFactor);

    void showPTZDialog();

    void updateTitle();

    void versionCheckSuccCallback(String oldVersion, String upgradeVersion, int firmwareType);

    /**
     * The force flag and the version are ints here, while versionCheckSuccCallback passes its
     * versions as strings.
     */
    void showFirmUpgradeDialog(int isForceUpgrade, int version);

    /**
     * Marked deprecated, so the compiler warns at each use, yet every implementer must still
     * provide it.
     */
    @Deprecated
    SurfaceView getCameraView();

    void stopVideoLoading(int time, String talking);

    void startVideoLoading(int time, String talking);

    void updateMonitorQualityBt(boolean enable);

    void deviceOnline();

    void noDeviceOnline();

    void showFormatSDCardDialog();

    void setCalanderManageDate(int SelecYear, int selectMonth, int today);

    void enableWirlessAwakeSucc();

    void enableWirlessAwakeFail();

    void gotoBuildCloudActivity();

    void gotoCloudListActivity();

    void removeWakeUpLayout();

    void showCalander();

    void screenViewShift(boolean shiftOut, boolean isShift);

    void hideElectricView();

    /**
     * Carries size, text and an int colour in one call; hideElectricView is its counterpart.
     */
    void showElectricView(int size, String showText, int showColor);

    /**
     * IControlBoardView declares these same two signatures, so a class implementing both
     * interfaces satisfies both with one pair of methods.
     */
    void shift2MoniterMode();

    void shift2PlayBackMode();

    void startRecordRefresh();

    void stopRecordRefresh();

    void toggleCameraDoorBellCharging(boolean isCharging);

    void updateCalender(Map<String, List<String>> maps);

    /**
     * Overloaded on a String message and an int; overload resolution picks by the argument's
     * static type.
     */
    void toast(String errorMsg);

    void toast(int s);

    void startLoading();
}
