/*
 * Contract for a live camera panel screen, which lets other code drive its UI. It covers toasts,
 * the orientation switch, the title, video loading and error states, the mute button, the
 * recording timer, the Wi-Fi signal, the battery and doorbell charging indicators, the timer ruler
 * and moving to the playback screen. It also exposes the Surface to draw video on.
 */
package com.tuya.smart.camera.toco.view;

import android.view.Surface;

public interface ICameraPanelView {
    void showToast(int resId);

    void showToast(String value);

    void landscapeScreen();

    /**
     * Spelled "protrait"; implementers must override this exact name.
     */
    void protraitScreen();

    void updateTitle();

    Surface getSurface();

    boolean isFront();

    void screenToolBarShow(boolean isShow);

    boolean isScreenOperatorVisible();

    void updateRecordTime(String time);

    void updateWifiSignal(String signal);

    void startVideoLoading(int value);

    void showLoading();

    void hideLoading();

    void startErrorVideoLoading(int value);

    void setBtMuteStatus(int status);

    void exit();

    void startRecordRefresh();

    void stopRecordRefresh();

    void stopVideoLoading();

    void gotoTOCOCameraPlaybackActivity();

    void visiblityTimerRuler(boolean isShow);

    void visiblityElectricView(boolean isShow);

    void toggleCameraDoorBellCharging(boolean isShow);

    /**
     * Takes the resource id, text and percent together so one call can refresh the whole battery
     * indicator.
     */
    void showElectricView(int resId, String value, int percent);
}
