package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingAudioManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.tuya.smart.android.ble.ITuyaBleController;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.IThingLEAudioManager;
import com.calverex.smart.android.blemesh.ble.IBleMeshManager;

/**
 * Gives access to the BLE, beacon, BLE mesh and LE audio managers. onDestroy ends the use of the plugin.
 */
public interface IThingBlePlugin
{
    public IThingBeaconManager getThingBeaconManager();

    public ITuyaBleController getThingBleController();

    public IThingBleManager getThingBleManager();

    public IThingBleOperator getThingBleOperator();

    public IThingLEAudioManager getThingLEAudioManager();

    /** The BLE mesh (beacon mesh) manager. */
    IBleMeshManager getBleMeshManager();

    /**
     * Call this when done with the plugin. Managers obtained before it should not be used
     * afterwards.
     */
    IThingAudioManager getThingAudioManager();

    void onDestroy();
}
