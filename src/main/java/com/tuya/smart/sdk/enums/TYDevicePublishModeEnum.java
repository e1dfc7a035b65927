/*
 * Ways a command can reach a device: local network only, internet only, automatic, MQTT or HTTP.
 * The constants carry no numeric code, only a name and an ordinal.
 */
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum
{

    /**
     * 仅局域网下发
     */
    TYDevicePublishModeLocal,
    /**
     * 仅外网下发
     */
    TYDevicePublishModeInternet,
    /**
     * 自动选择
     */
    TYDevicePublishModeAuto,
    /**
     * 通过Mqtt下发
     */
    TYDevicePublishModeMqtt,
    /**
     * 通过Http下发
     */
    TYDevicePublishModeHttp
}
