package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

/** A Matter device found on the network with the searched discriminator, or why none was. */
public interface IMatterNsdDiscoverListener {
    void matterDnsDiscover(MatterDiscoveryInfo discoveryInfo);

    void onError(String errorCode, String errorContent);
}
