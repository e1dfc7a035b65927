/*
 * Holds client and devId strings plus a ThirdPartyServerInfo server, all annotated non-null.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ThirdPartyCancelAckResponse {
    @NonNull
    public String client;
    @NonNull
    public String devId;
    @NonNull
    public ThirdPartyServerInfo server;
}
