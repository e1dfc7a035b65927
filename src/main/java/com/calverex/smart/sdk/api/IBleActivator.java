package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BleActivatorBean;

/**
 * Starts and stops Bluetooth activation, with each run stopped by its uuid.
 */
public interface IBleActivator {

    void startActivator(BleActivatorBean bleActivatorBean, IBleActivatorListener listener);

    /**
     * Stops the run started for this uuid.
     */
    void stopActivator(String uuid);

}
