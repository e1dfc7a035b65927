/*
 * Contract for removing a device by id, connecting and destroying; it does not extend
 * IPanelMoreModel.
 */
package com.calverex.smart.ipc.panelmore.model;

public interface ICameraIPCGateWayModel {
    void removeDevice(String id);
    void connect();
    void onDestroy();
}
