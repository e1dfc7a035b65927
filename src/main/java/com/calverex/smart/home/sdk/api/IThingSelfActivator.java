package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IThingDevActivatorListener;

import java.util.Map;

/**
 * Pairing that the app does itself with a device it already reaches: a classic Bluetooth device
 * (its uuid, product and address) is bound to the home.
 */
public interface IThingSelfActivator {

    void activateBTDevice(long homeId, String uuid, String productId, String mac, Map<String, Object> extra,
                          Map<String, Object> initData, IThingDevActivatorListener listener);

    /** The same pairing by product and address alone, in the home given (none: 0). */
    default void activateBTDeviceV2(Long homeId, String productId, String mac, Map<String, Object> extra,
                                    Map<String, Object> initData, IThingDevActivatorListener listener) {
        activateBTDevice(homeId == null ? 0 : homeId, null, productId, mac, extra, initData, listener);
    }
}
