package com.tuya.smart.sdk.api;

/**
 * Factory for ITuyaOta handles, one per device id.
 */
public interface ITuyaOtaPlugin {
    /**
     * 实例化OTA插件
     *
     * @param deviceId 设备ID
     */
    ITuyaOta newOTAInstance(String deviceId);

    /**
     * @param deviceId       设备id
     * @param buildUUID      工程的uuid 可以传空
     * @param productVersion 产品的版本 可以传空
     */
    ITuyaOta newOTAInstance(String deviceId, String buildUUID, String productVersion);
}
