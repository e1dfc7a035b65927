package com.calverex.smart.home.sdk.api;

/**
 * The SDK's MQTT server connection, which the device plugin hands out (getServerInstance).
 */
public interface IThingServer {

    /** Whether the MQTT connection to the cloud is up now. */
    boolean isServerConnect();
}
