package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A third-party protocol server's confirm on a device.
 */
public class ThirdPartyConfirmParams {
    @NonNull
    public String devId;

    @NonNull
    public String ip;

    public int port;

    @NonNull
    public String server_name;

    @NonNull
    public String type;
}
