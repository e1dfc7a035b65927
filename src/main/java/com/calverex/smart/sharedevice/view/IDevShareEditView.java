package com.calverex.smart.sharedevice.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/**
 * The page of the users a device is shared with (DevShareEditActivity). Its presenter calls some
 * members under other names: showError is showErrorToast, finishRefresh stopLoading,
 * refreshSharedUsers reloadData, updateItem refreshItem.
 */
public interface IDevShareEditView extends IView {

    void setProgressVisible(boolean visible);

    void stopLoading();

    void showSharedUsers(List<SharedUserInfoExtBean> list);

    void showErrorToast(String errorMessage);

    void finishActivity();

    void refreshItem(int position);

    void reloadData();

    void removeItem(int position);

    default void showError(String errorMessage) {
        showErrorToast(errorMessage);
    }

    default void finishRefresh() {
        stopLoading();
    }

    default void refreshSharedUsers() {
        reloadData();
    }

    default void updateItem(int position) {
        refreshItem(position);
    }

    /** Whether the device can also be shared over Bluetooth; the page shows nothing for it. */
    default void setBluetoothShareable(boolean shareable) {
    }
}
