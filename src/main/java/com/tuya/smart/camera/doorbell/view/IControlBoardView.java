/*
 * Callbacks for the control board: refresh its UI and open motion detection.
 */
package com.tuya.smart.camera.doorbell.view;

public interface IControlBoardView {

    /**
     *更新UI
     */
    void updateUIStatus();


    void gotoMonitionMonitorActivity(String devId);

}
