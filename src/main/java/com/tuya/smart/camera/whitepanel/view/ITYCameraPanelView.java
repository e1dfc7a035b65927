/*
 * Lists the calls a camera panel screen accepts from its presenter: play mode and clarity views,
 * play controls and toolbar visibility, mute, talk and record states, loading, error and toast
 * messages, the playback timeline, calendar and day, Wi-Fi signal, snapshots and firmware check
 * results. TYControlBoardLayout passes an instance of it to ControlBoardPresenter.
 */
package com.tuya.smart.camera.whitepanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;

import java.util.List;
import java.util.Map;

public interface ITYCameraPanelView {
    void updatePlayMode(ICameraP2P.PLAYMODE mode);

    void showDeviceName(String name);

    void showPlayControls();

    CalendarManager getCalendarManager();

    void showDate(String firstMonday);

    void setMuteState(int currentPlayMode);

    void showError(int code, String msg);

    void setRecordState(boolean recording);

    void showWarningText(String text);

    void setTalkState(boolean talking);

    void setPlaybackState(int currentPlayerMode, boolean isRecording);

    void updateProgress(int currentPlayMode, int first);

    void resetTimeline();

    void hidePlayControls();

    void showPlaybackEmpty();

    /**
     * Takes the same map shape that ITYCameraPanelModel.getBackDataCache returns.
     */
    void updateBackDataList(Map<String, List<String>> cacheList);

    void hideLoading();

    boolean isScreenOperatorVisible();

    void noDeviceOnline();

    void screenToolBarShow(boolean b);

    void setClarityView(int currentPlayMode);

    void showLoading();

    void showToast(int resId);

    void stopRecordRefresh();

    void updateModeView(int currentPlayMode);

    void updatePlayUIStatus(boolean b);

    void updateTimerRuler(List<TimePieceBean> timePieceList, long now);

    void updateTitle(String name);

    void updateWifiSignal(String msg);

    void versionCheckSuccCallback(String requestTag, UpgradeInfoBean upgradeInfo);

    void refreshView();

    void showSnapshot(String path);

    void setCurrentDay(int year, int month, int day);

    void showErrorMessage(int stringId);

    /**
     * Returns RelativeLayout parameters for the video view, chosen by whether the screen is in
     * full-screen mode.
     */
    android.widget.RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFullScreen);
}
