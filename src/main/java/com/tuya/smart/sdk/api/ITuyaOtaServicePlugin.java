package com.tuya.smart.sdk.api;

/**
 * Factory for OTA services, one per device id (the components table names it; the older device
 * plug-in hands it on through newOTAServiceInstance).
 */
public interface ITuyaOtaServicePlugin {
    ITuyaOTAService newOTAServiceInstance(String devId);
}
