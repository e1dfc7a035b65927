/*
 * Callbacks for one device, keyed by String id: online changes, data-point updates and info
 * updates.
 */
package com.calverex.smart.commonbiz.api;

public interface OnDeviceStatusListener extends OnClientStatusListener {

    void onStatusChanged(String devId, boolean online);

    void onDpUpdate(String devId, String dps);

    void onDevInfoUpdate(String devId);
}
