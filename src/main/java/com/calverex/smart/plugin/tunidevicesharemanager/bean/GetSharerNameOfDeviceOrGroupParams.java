/*
 * Names a device or group by type and id so the name of its sharer can be fetched.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetSharerNameOfDeviceOrGroupParams {
    @NonNull
    public Integer resType;
    @NonNull
    public String resId;
}
