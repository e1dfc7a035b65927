package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A discovery of a device's third-party protocol servers, within a timeout (ms).
 */
public class ThirdPartyDiscoveryParams {
    @NonNull
    public String devId;

    @Nullable
    public Long timeout;
}
