/*
 * Callbacks for a guide screen: loading, empty, error, a titled tip, and completion.
 */
package com.tuya.smart.login.base.view;

public interface IGuideView {
    void onGuideFinished();

    void showEmptyView();

    void showErrorView();

    void showLoading();

    void showTip(String title, String message);
}
