/*
 * Request for getDeviceDetailInfo; it carries the id of the device to look up.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager.bean;

import androidx.annotation.NonNull;

public class DeviceDetailInfoReq {

    @NonNull
    public String deviceId;

}
