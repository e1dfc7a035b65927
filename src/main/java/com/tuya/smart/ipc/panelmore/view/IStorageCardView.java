package com.tuya.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The storage card page: its list, and the dialog for each state of the card that the list can't be
 * used in.
 */
public interface IStorageCardView extends IBaseListView {
    void showTimeoutDialog();

    void showNoSdcardDialog();

    void showFormatDialog();

    void showAbnormalDialog();

    void showCapacityDialog();

    void showStorageCardView();

    void showFormatConfirmDialog();

    void dismissDialog();
}
