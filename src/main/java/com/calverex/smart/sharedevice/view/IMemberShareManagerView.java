package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/**
 * The tab of the users a device is shared with (MemberShareManagerFragment). Its presenter calls
 * some members under other names: showSharedUsers is onLoadComplete, showError onLoadFailure,
 * updateItem onItemChanged, onUserAdded onReload, finishLoading onRefreshFinished.
 */
public interface IMemberShareManagerView {

    void onLoadingChanged(boolean loading);

    void onRefreshFinished();

    void onLoadComplete(List<SharedUserInfoExtBean> list);

    void onLoadFailure(String message);

    void onItemChanged(int position);

    void onReload();

    void removeItem(int position);

    default void showSharedUsers(List<SharedUserInfoExtBean> list) {
        onLoadComplete(list);
    }

    default void showError(String message) {
        onLoadFailure(message);
    }

    default void updateItem(int position) {
        onItemChanged(position);
    }

    default void onUserAdded() {
        onReload();
    }

    default void finishLoading() {
        onRefreshFinished();
    }

    /** Whether Bluetooth sharing applies; the tab works its hint out itself. */
    default void setSharingEnabled(boolean enabled) {
    }

    /** The device is gone; the tab stays until its page closes. */
    default void finishActivity() {
    }
}
