package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The accessories (fittings) of a Bluetooth device.
 */
public interface IThingBleFittingsManager {

    /** Removes an accessory (by its id or key, and its MAC address) from the device. */
    void deleteFittings(String devId, String fittingsId, String mac, IResultCallback callback);
}
