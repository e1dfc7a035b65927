package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A message to a device over the local network (a JSON object string) with its frame type.
 */
public class LanMessageParams {
    @NonNull
    public String deviceId;

    @NonNull
    public String message;

    public int protocol;
}
