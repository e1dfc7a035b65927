package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A third-party protocol client's cancel of a server on a device.
 */
public class ThirdPartyCancelParams {
    @NonNull
    public String devId;

    @NonNull
    public String client;

    @NonNull
    public ThirdPartyServerInfo server;
}
