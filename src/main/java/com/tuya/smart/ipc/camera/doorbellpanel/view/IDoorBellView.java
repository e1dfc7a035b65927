/*
 * Declares a minimal doorbell view: loading indicator, messages, and a status tagged with an int.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

public interface IDoorBellView {
    public void showLoading();

    public void hideLoading();

    public void showMessage(String str);

    public void showStatus(String str, int i);
}
