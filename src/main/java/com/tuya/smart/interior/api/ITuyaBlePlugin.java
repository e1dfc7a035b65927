package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBeaconManager;
import com.tuya.smart.android.ble.ITuyaBleController;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.tuya.smart.android.ble.ITuyaLEAudioManager;

/**
 * Gives access to the BLE, beacon and LE audio managers. onDestroy ends the use of the plugin.
 */
public interface ITuyaBlePlugin
{
    public ITuyaBeaconManager getTuyaBeaconManager();

    public ITuyaBleController getTuyaBleController();

    public IThingBleManager getTuyaBleManager();

    public IThingBleOperator getTuyaBleOperator();

    public ITuyaLEAudioManager getTuyaLEAudioManager();

    /**
     * Call this when done with the plugin. Managers obtained before it should not be used
     * afterwards.
     */
    void onDestroy();
}
