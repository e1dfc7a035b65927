/*
 * Contract for reading the doorbell ring mode as an int and setting it from a DoorBellRingMode.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;

public interface ICameraDoorBellRingModel extends IPanelMoreModel {

    // 获取铃声
    int getRingMode();

    // 设置铃声
    void setRingMode(DoorBellRingMode ringMode);
}
