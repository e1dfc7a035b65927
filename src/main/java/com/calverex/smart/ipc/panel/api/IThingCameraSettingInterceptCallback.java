package com.calverex.smart.ipc.panel.api;

/**
 * Handed to a dynamically registered setting handler: calling onContinue lets the setting's own
 * action run.
 */
public interface IThingCameraSettingInterceptCallback {
    void onContinue();
}
