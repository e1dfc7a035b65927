package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

/** Told of each Matter device that the DNS-SD search resolves. */
public interface IHostAddressListener {
    void hostAddress(MatterDiscoveryInfo info);
}
