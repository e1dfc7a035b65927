package com.tuya.smart.camera.view;

/**
 * Adds an error-code exit and an int-id toast to the list-screen callbacks.
 */
public interface IFirmWareInfoView extends IBaseListView {
    void exit(int errorCode);
    void showToast(int msgRefreshId);
}
