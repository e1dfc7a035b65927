package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

/**
 * The standard pairing interface: the cloud's pairing token that a device brings with it when it
 * joins a home.
 */
public interface IThingDeviceActivator {

    /** A pairing token for the home (space) homeId. */
    void getActivatorToken(long homeId, IThingActivatorGetToken callback);

    /** A pairing token for the home homeId, for devices of the product pid. */
    void getActivatorToken(long homeId, String pid, IThingActivatorGetToken callback);

    /** A Wi-Fi pairing of the builder's way (AP), started by its start(). */
    IThingActivator newActivator(ActivatorBuilder builder);

    /** Pairing of a device that the phone itself reaches (a connected classic Bluetooth device). */
    IThingSelfActivator newThingSelfActivator();
}
