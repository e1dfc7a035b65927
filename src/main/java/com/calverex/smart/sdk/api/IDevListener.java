/*
 * Per-device events keyed by devId, where a data point update arrives as one raw string.
 */
package com.calverex.smart.sdk.api;

public interface IDevListener {

    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
