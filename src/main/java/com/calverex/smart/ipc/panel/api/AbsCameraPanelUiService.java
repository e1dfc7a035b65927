package com.calverex.smart.ipc.panel.api;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * The camera panel's screens, found through the service locator: the doorbell's screen for a
 * message type and the screen camera's call panel.
 */
public abstract class AbsCameraPanelUiService extends MicroService {

    public abstract Class<?> getDoorbellActivityClass(@Nullable String msgType);

    public abstract Class<?> getScreenCameraActivityClass();
}
