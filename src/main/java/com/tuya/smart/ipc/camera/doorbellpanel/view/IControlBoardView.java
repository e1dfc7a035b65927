/*
 * Declares the control board's callbacks: refresh, open the motion monitor, and open local photos.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

public interface IControlBoardView {
    public void refreshControls();

    public void openMotionMonitor(String str);

    public void openLocalPhoto(String str);
}
