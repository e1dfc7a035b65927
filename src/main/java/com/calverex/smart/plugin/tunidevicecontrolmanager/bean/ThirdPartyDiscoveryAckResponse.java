package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * A device's third-party protocol servers found.
 */
public class ThirdPartyDiscoveryAckResponse {
    @NonNull
    public String devId;

    @NonNull
    public List<ThirdPartyServerInfo> servers;
}
