package com.calverex.smart.sharedevice.view;

/**
 * The page of one user a device is shared with (DevShareDetailActivity). Its presenter calls some
 * members under other names: showErrorTip is showTip, onShareTimeUpdated refreshView.
 */
public interface IDevShareDetailView {

    void showTip(String tip);

    void refreshView();

    void finish();

    default void showErrorTip(String tip) {
        showTip(tip);
    }

    default void onShareTimeUpdated() {
        refreshView();
    }

    /** Whether the user may share the device on; the page has no row for it. */
    default void showSharePermission(boolean show) {
    }
}
