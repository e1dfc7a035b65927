package com.calverex.smart.panel.ota.listener;

/**
 * Told by an OTA logic plugin when a device's upgrade status changes.
 */
public interface IOtaStatusListener {

    void onStatusChanged(int otaStatus, int otaType, String devId, Object obj);
}
