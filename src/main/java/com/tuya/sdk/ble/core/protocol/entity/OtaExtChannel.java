/*
 * An extra update channel listed in DeviceInfoRsp.otaChannelList: an int id and its version
 * string.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class OtaExtChannel {
    public int id;
    public String version;
}
