/*
 * View callbacks for showing loading and reacting when ringing starts or stops.
 */
package com.tuya.smart.ipc.panelmore.view;

public interface ICameraDoorBellRingView {

    void showLoading();

    void hideLoading();

    void onRingStart();

    void onRingStop();
}
