/*
 * Declares a doorbell ring model that writes the ring tone as DeviceLightParams and reads it back
 * as an int.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import unnamed.DeviceLightParams;

public interface ICameraDoorBellRingModel extends IPanelMoreModel {
    void setRingTone(DeviceLightParams params);

    int getRingTone();
}
