package com.calverex.smart.scene.home.offline;

/** The offline device list dialog as its presenter drives it. */
public interface ISceneOfflineDeviceListDialogView {
    void showToast(String content);

    void dismissDialog();
}
