package com.calverex.smart.sdk.api;

import java.util.Map;

/**
 * A device listener for all devices (the device plug-in's event center): it also hears devices
 * being added, the report times of data points and where an event came from (1: this phone
 * reached the device itself, 0: the cloud).
 */
public interface IDevExtendListener extends IDevListener {

    void onAdded(String devId);

    void onDpUpdate(String devId, String dpStr, Map<String, Long> dpTime, int from);

    void onStatusChanged(String devId, boolean online, int from);

    @Override
    default void onDpUpdate(String devId, String dpStr) {
        onDpUpdate(devId, dpStr, null, 0);
    }

    @Override
    default void onStatusChanged(String devId, boolean online) {
        onStatusChanged(devId, online, 0);
    }

    @Override
    default void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    default void onDevInfoUpdate(String devId) {
    }
}
