/*
 * Holds the same two fields as GetDeviceNetworkManagerParams: an optional contextId and a required
 * deviceId.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GetManagerParams {
    @Nullable public String contextId;
    @NonNull public String deviceId;
}
