package com.tuya.camera.view;

public interface IStorageCardView extends IBaseListView {
    /**
     * Shown when no storage card is present; dismissed through the paired method.
     */
    void showSDCardNoneDialog();

    void dismissSDCardNoneDialog();

    /**
     * Shown when a storage card request times out.
     */
    void showTimeOutDialog();
}
