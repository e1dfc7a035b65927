/*
 * Declares one lookup, keyed by device id, that answers through a callback instead of returning a
 * value.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager.repository;

import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.DevTimeZoneBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * Source of an AP-direct device's local configuration.
 */
public interface IApDirectlyDevRepository {

    /**
     * Hands the device's time zone to dataCallback.
     */
    void fetchTimeZone(String devId, IThingDataCallback<DevTimeZoneBean> dataCallback);
}
