package com.calverex.smart.home.sdk.api;

import com.calverex.sdk.device.bean.LightStandardProduct;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * The light SDK's device data cache, handed out by the light device plugin.
 */
public interface ILightThingDeviceDataCacheManager {

    /** Loads the standard light products with these ids into the cache. */
    void getLightProductList(List<String> productIds, IThingDataCallback<List<LightStandardProduct>> callback);
}
