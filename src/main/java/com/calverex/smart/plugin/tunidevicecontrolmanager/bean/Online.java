/*
 * Pairs a device id with a flag that is true when it is online.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device's online change.
 */
public class Online {
    @NonNull
    public String deviceId;

    public boolean online;
}
