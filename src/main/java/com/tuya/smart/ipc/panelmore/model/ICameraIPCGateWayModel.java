/*
 * Declares refreshDevices, removeDevice by id and onDestroy, and does not extend IPanelMoreModel.
 */
package com.tuya.smart.ipc.panelmore.model;

public interface ICameraIPCGateWayModel {
    void refreshDevices();

    void removeDevice(String devId);

    void onDestroy();
}
