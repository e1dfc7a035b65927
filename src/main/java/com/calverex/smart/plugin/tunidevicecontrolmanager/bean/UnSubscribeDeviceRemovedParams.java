package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device whose removal a mini app stops listening to.
 */
public class UnSubscribeDeviceRemovedParams {
    @NonNull
    public String deviceId;
}
