/*
 * Offers the same per-device events as IDevListener, except that data point updates arrive as a
 * map from key to value instead of a raw string.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.api.IDevListener;

import java.util.Map;

public interface IDeviceListener {
    void onRemoved(String devId);

    void onDpUpdate(String devId, Map<String, Object> dpMap);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
