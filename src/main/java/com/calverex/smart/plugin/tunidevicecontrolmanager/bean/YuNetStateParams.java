package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device's state on the Yu channel.
 */
public class YuNetStateParams {
    @NonNull
    public String deviceId;

    public int state;
}
