/*
 * Device information record passed to activatorToCloud and carried inside ConnectRsp; every field
 * is public and can be changed.
 */
package com.tuya.sdk.ble.core.protocol.entity;

import java.util.List;

public class DeviceInfoRsp {

    public String devId;

    public String authKey;

    public boolean newAuthKey = false;

    public boolean needBeaconKey = false;

    public int flag;

    public String protocolVersion;

    public String hardwareVersion;

    public String deviceVersion;

    public String mcuVersion;

    public String mcuHardVersion;

    public boolean isBind;

    public boolean plugPlayFlag = false;

    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    public String zigbeeMac = "";

    public String deviceCapability;

    /**
     * Null until some caller assigns a list.
     */
    public List<OtaExtChannel> otaChannelList;

}
