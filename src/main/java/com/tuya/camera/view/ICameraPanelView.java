/*
 * Contract between the camera panel screen and its presenter. The presenter calls these methods to
 * navigate, set the state of each control button, and switch between live preview and playback. It
 * also uses them to feed the timeline ruler, calendar, record time and sensor readings, and to
 * show dialogs and loading. The presenter queries the view through the boolean methods, such as
 * whether the calendar or screen operator is visible, before deciding what to do.
 */
package com.tuya.camera.view;

import android.view.SurfaceView;

import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.cameralib.sdk.bean.PanelBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/**
 * 面板UI
 */
public interface ICameraPanelView {
    /**
     * Values passed to the setBt...Status methods: 0 marks a button unusable, 1 normal, and 2
     * selected.
     */
    int BT_STATUS_UNABLE = 0;
    int BT_STATUS_NORMAL = 1;
    int BT_STATUS_SELECTED = 2;

    void gotoActivity(Class<?> cls);

    void gotoBuildCloudActivity();

    void gotoCloudListActivity();

    void updateTitle();

    void toast(int id);

    void toast(String text);

    void setBtSnapStatus(int status);

    void showDoorbellDialog();

    /**
     * Deprecated; addViewToLayout lets the presenter place its own surface view instead of
     * fetching one from the panel.
     */
    @Deprecated
    SurfaceView getCameraView();

    void initControlPanel();

    void setBtTalkbackStatus(int status);

    /**
     * Besides a status code, the mute button takes a release flag.
     */
    void setBtMuteStatus(int status, boolean release);

    void setBtPlayStatus(int status);

    void setBtRecordStatus(int status);

    void setBtDataStatus(int status);

    void updateMonitorQualityBt(boolean high);

    void showNoPreviewUI();

    void showPreviewUI();

    void updateWifiSignal(String signal);

    void updateResolutionFactor(String resolutionFactor);

    /**
     * The second flag controls whether the panel views are refreshed along with the screen shift.
     */
    void screenViewShift(boolean flag, boolean needUpdatePanelView);

    boolean isCalenderShowing();

    void hideWirelessWake();

    boolean isScreenOperatorVisible();

    void screenToolBarShow(boolean show);

    void showPTZDialog();

    boolean showTalkBackVolume(int currentVolume);

    void showWirelessWake();

    void exit();

    /**
     * The ruler draws the recorded time pieces passed in; updateCurrentRulerViewScale changes its
     * scale from a duration in long units.
     */
    void updateRulerView(List<TimePieceBean> timePieceBeanList);

    void updateRecordTime(String str);

    /**
     * Each key maps to a list of strings that the calendar displays for that key.
     */
    void updateCalender(Map<String, List<String>> dateMap);

    void setCalanderManageDate(int mYear, int mMonth, int mCurrentDay);

    void showPlaybackUI();

    void showNoplaybackUI();

    void updateCurrentRulerViewScale(long duration);

    void shift2PlayBackMode();

    void initWithPanelBean(PanelBean panelBean);

    void updateHumiditySignal(String f);

    void updateTemperatureSignal(String f);

    CalendarManager getCalendManager();

    void updateControlPanelUI();

    void startRecordRefresh();

    void stopRecordRefresh();

    void showCalander();

    /**
     * Voltage arrives as text and battery level as an int; hideElectricView removes the same
     * indicator.
     */
    void showElectricView(String voltage, int batteryLevel);

    void hideElectricView();

    /**
     * show the dialog of updating firmware.
     */
    void showFirmUpgradeDialog(int type, int state);

    /**
     * Receives both the installed and the available firmware versions when a version check
     * succeeds.
     */
    void versionCheckSuccCallback(String curVersion, String newVersion);

    /**
     * enable wireless awake wrok success
     */
    void enableWirlessAwakeSucc();

    /**
     * enable wireless awake wrok fail
     */
    void enableWirlessAwakeFail();

    /**
     * 开启loading
     */
    void startLoading();

    /**
     * 关闭loading
     */
    void stopLoading();

    /**
     * shift moniter mode
     */
    void shift2MoniterMode();

    void addViewToLayout(SurfaceView surfaceView);

    void requestWriteSettings();

    void requestedOrientation(int orientation);

    void hideVolumeDialog();
}
