package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorCreateToken;

import java.util.List;

/**
 * The standard pairing interface: the cloud's pairing token that a device brings with it when it
 * joins a home.
 */
public interface IThingDeviceActivator {

    /** A pairing token for the home (space) homeId. */
    void getActivatorToken(long homeId, IThingActivatorGetToken callback);

    /** A pairing token for the home homeId, for devices of the product pid. */
    void getActivatorToken(long homeId, String pid, IThingActivatorGetToken callback);

    /**
     * A pairing token of no home (the older form): devices that join with it belong to no home until
     * they are bound to one (IThingHome.bindNewConfigDevs).
     */
    void getActivatorToken(ITuyaActivatorCreateToken callback);

    /**
     * The auto pairing of devices that are already online (the builder's device ids, e.g. gateways
     * that pass the token on), started by its start(); the listener hears each device that joined.
     */
    ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder builder);

    /** A Wi-Fi pairing of the builder's way (AP), started by its start(). */
    IThingActivator newActivator(ActivatorBuilder builder);

    /** Pairing of a device that the phone itself reaches (a connected classic Bluetooth device). */
    IThingSelfActivator newThingSelfActivator();

    /** The ids of the home's devices that support lightning pairing. */
    List<String> getSupportLightningActiveDevices(long homeId);

    /** The device security config (the cloud's answer as a string). */
    void getDeviceSecurityConfigs(IThingDataCallback<String> callback);
}
