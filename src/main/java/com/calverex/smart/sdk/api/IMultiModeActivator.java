package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

/**
 * One multi-mode activation run is identified by its uuid.
 */
public interface IMultiModeActivator {

    void startActivator(MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener);

    /**
     * Starts activation over Bluetooth only.
     */
    void startBleActivator(MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener);

    /**
     * Reports through IResultCallback, not the activator listener.
     */
    void changeZigBeeSubToOldModel(MultiModeActivatorBean multiModeActivatorBean, IResultCallback resultCallback);

    void startWifiEnable(MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener);

    /**
     * Stops the run started for this uuid.
     */
    void stopActivator(String uuid);

}
