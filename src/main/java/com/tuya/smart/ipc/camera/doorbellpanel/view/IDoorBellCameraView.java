/*
 * Declares the callbacks a doorbell camera live screen offers its presenter. They cover title,
 * Wi-Fi signal and device name, record refresh start and stop, talk and volume, toasts and errors,
 * full or portrait screen, loading, network and device status, and the upgrade dialog.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public interface IDoorBellCameraView {
    public void updateTitle(String str);

    public void updateWifiSignal(String str);

    public void startRecordRefresh();

    public void stopRecordRefresh();

    public void showDeviceName(String str);

    public void hideScreenOperator();

    public void setTalkEnabled(boolean z);

    public void setVolume(int i);

    public void showErrorMessage(int i, String str);

    public void setTalkProgress(int i);

    /**
     * Two overloads: one takes an int, the other a ready message string.
     */
    public void showToast(int i);

    public void showToast(String str);

    public void fullScreen();

    public void portraitScreen();

    public void showLoading();

    public void hideLoading();

    public void showStreamError(int Code, String msg, int type);

    public void showDeviceStatus(String status);

    public boolean isScreenOperatorVisible();

    public void showWifiDisconnected();

    public void showNoNetwork();

    public void screenToolBarShow(boolean z);

    public void noDeviceOnline();

    public void showUpgradeDialog(UpgradeInfoBean upgradeInfoBean);

    public void dismissDialog();

    public void hideVideoView();

    public void showTalkingStatus();
}
