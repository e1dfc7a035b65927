/*
 * Minimal view contract for showing and hiding a loading indicator.
 */
package com.tuya.smart.ipc.panelmore.view;

public interface ICameraLoadView {

    void showLoading();

    void hideLoading();
}
