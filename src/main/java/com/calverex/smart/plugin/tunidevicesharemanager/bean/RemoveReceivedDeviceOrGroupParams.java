/*
 * Names a received device or group by type and id so it can be removed.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class RemoveReceivedDeviceOrGroupParams {
    @NonNull
    public Integer resType;
    @NonNull
    public String resId;
}
