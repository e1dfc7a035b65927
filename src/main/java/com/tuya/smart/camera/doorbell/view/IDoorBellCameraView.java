package com.tuya.smart.camera.doorbell.view;

public interface IDoorBellCameraView {

    /**
     * 更新标题
     * @param title
     */
    void updateTitle(String title);

    /**
     * 设置Wi-Fi信号
     * @param wifiSignal
     */
    void updateWifiSignal(String wifiSignal);

    /**
     * Shows the loading state before the preview stream is available.
     */
    void showLoading();

    void hideLoading();

    void startVideoLoading(int value, String text);

    /**
     * 显示播放界面
     */
    void showPreviewUI();

    /**
     *  退出时调用
     */
    void onPause();

    void onResume();

    /**
     * 关闭自己
     */
    void exit();

    /**
     * 显示电量的布局
     * @param electricNumber
     * @param electricNumberString
     * @param status
     */
    void showElectricView(int electricNumber, String electricNumberString, int status);

    void showToast(String toast);


    /**
     * 设置静音图片背景
     * @param btSpeakerId
     * @param deviceOnline
     */
    void setBtMuteStatus(int btSpeakerId, boolean deviceOnline);


    /**
     * 隐藏电量布局
     */
    void hideElectricView();

    void startRecordRefresh();

    void stopRecordRefresh();

    void setBtTalkbackStatus(int btTalkbackId);

    void showToast(int errorTxt);

    /**
     * 是否全屏
     * @return
     */
    boolean isScreenOperatorVisible();

    /**
     * 隐藏工具条
     * @param isShow
     */
    void screenToolBarShow(boolean isShow);

    /**
     * 设置全屏
     */
    void fullScreen();

    /**
     * 设备是否充电
     * @param status
     */
    void toggleCameraDoorBellCharging(boolean status);

    /**
     * 显示离线UI
     * @param desc
     */
    void showNoPreviewUI(String desc);

    /**
     *  不在线摄像机展示无线唤醒UI
     */
    void showWirelessWake();

    /**
     *  打开无线唤醒提升
     */
    void enableWirlessAwakeSucc();

    /**
     *   移除无线唤醒UI
     */
    void removeWakeUpLayout();

    /**
     * 进入回放页面
     */
    void gotoDoorBellCameraPlaybackActivity();

    /**
     * Updates the displayed length of the ongoing recording.
     */
    void updateRecordTime(String duration);


    /**
     * 更新视频质量按钮
     * @param sdCard
     */
    void updateMonitorQualityBt(boolean sdCard);

    void noDeviceOnline();


    void portraitScreen();
}
