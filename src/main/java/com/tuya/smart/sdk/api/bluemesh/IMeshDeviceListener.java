/*
 * Standalone mesh listener with the same events as IMeshDevListener, except that data points
 * arrive as a key-value map with an online flag instead of a string.
 */
package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;
import java.util.Map;

public interface IMeshDeviceListener {
    void onStatusChanged(List<String> onlineGroupId, List<String> offlineGroupId, String meshId);

    void onDevInfoUpdate(String devId);

    void onRemoved(String devId);

    void onDpUpdate(String devId, Map<String, Object> dpStr, boolean online);

    void onNetworkStatusChanged(String devId, boolean online);

    void onRawDataUpdate(byte[] data);
}
