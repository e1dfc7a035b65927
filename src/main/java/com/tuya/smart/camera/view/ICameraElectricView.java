/*
 * Adds show and hide calls for a low-power dialog to the inherited list-screen callbacks.
 */
package com.tuya.smart.camera.view;

public interface ICameraElectricView extends IBaseListView {
    void showLowPowerDialog();

    void hideLowPowerDialog();
}
