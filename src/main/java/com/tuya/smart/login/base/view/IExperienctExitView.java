/*
 * Declares only two calls, showLoading and hideLoading, for a loading indicator.
 */
package com.tuya.smart.login.base.view;

public interface IExperienctExitView {
    void hideLoading();

    void showLoading();
}
