package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener;
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean;
import com.calverex.smart.sdk.bean.BleActivatorBean;

/**
 * Starts and stops Bluetooth activation, with each run stopped by its uuid.
 */
public interface IBleActivator {

    void startActivator(BleActivatorBean bleActivatorBean, IBleActivatorListener listener);

    /**
     * Pairs each scanned beacon of the batch, answering per uuid, then onFinish after the last.
     */
    void startBeaconActivator(BatchBeaconActivatorBean bean, ActivateBLEDeviceListener listener);

    /**
     * Stops the run started for this uuid.
     */
    void stopActivator(String uuid);

}
