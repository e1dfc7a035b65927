package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A third-party protocol server that a device announces.
 */
public class ThirdPartyServerInfo {
    @NonNull
    public String ip;

    public int port;

    @NonNull
    public String server_name;

    @NonNull
    public String type;
}
