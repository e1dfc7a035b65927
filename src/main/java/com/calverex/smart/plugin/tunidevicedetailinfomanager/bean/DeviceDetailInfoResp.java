/*
 * Reply to getDeviceDetailInfo, filled by convertDeviceDetailInfo from the SDK's DeviceDetailInfo.
 * connectAbility holds one of the 0 to 3 codes listed on it. imei comes from the meta entry
 * catImei.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class DeviceDetailInfoResp {

    @NonNull
    public String deviceId;

    @NonNull
    public String iccid;

    @NonNull
    public String imei;

    @NonNull
    public String netStrength;

    @NonNull
    public String lanIp;

    @NonNull
    public String ip;

    @NonNull
    public String mac;

    @NonNull
    public String timezone;

    @NonNull
    public String channel;

    /**
     * none:0
     * phone:1
     * gateway:2
     * phone and gateway:3
     */
    @NonNull
    public int connectAbility;

    /**
     * lte(4G)
     */
    @NonNull
    public Integer rsrp;

    /**
     * wifi signal
     */
    @NonNull
    public Integer wifiSignal;

    @NonNull
    public String vendorName;

    /**
     * Holds the SDK object's own meta map rather than a copy, so a change to one shows in the
     * other.
     */
    @NonNull
    public Map<String, Object> meta;

    /**
     * matter code
     */
    @NonNull
    public String matterCode;

    @NonNull
    public String matterQRCode;

    /**
     * homekit code
     */
    @NonNull
    public String homekitCode;

}
