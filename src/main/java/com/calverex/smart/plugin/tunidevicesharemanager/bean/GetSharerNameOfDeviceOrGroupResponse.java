/*
 * Holds the single userName returned for a sharer.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetSharerNameOfDeviceOrGroupResponse {
    @NonNull
    public String userName;
}
