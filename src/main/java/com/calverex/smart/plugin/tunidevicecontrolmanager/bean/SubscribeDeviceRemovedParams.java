package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device whose removal a mini app listens to.
 */
public class SubscribeDeviceRemovedParams {
    @NonNull
    public String deviceId;
}
