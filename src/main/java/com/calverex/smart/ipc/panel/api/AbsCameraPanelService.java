package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * Tells who listens (the camera connection optimizer) when a camera panel opens, with the panel's
 * name and extras, and when it leaves a device.
 */
public abstract class AbsCameraPanelService extends MicroService {

    public abstract void enterPanel(String panelName, Bundle extras);

    public abstract void leavePanel(String devId, boolean isMediaPanel);

    public abstract void registerPanelOpenListener(OnCameraPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnCameraPanelOpenListener listener);
}
