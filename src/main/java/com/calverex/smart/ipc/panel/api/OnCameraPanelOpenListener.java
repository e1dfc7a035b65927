package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

/**
 * Hears the camera panels open (panel name and extras) and leave a device.
 */
public interface OnCameraPanelOpenListener {

    void onEnterPanel(String panelName, Bundle extras);

    void onLeavePanel(String devId, boolean isMediaPanel);
}
