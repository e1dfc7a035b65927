package com.tuya.sdk.home;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.sdk.device.presenter.TuyaDataCacheManager;
import com.tuya.sdk.home.cache.TuyaDeviceBizPropMemoryCache;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A home's patch (ITuyaHomePlugin.newHomePatchInstance): the business properties of the home's
 * devices, asked of the cloud for the devices the home holds and kept in the memory cache of the
 * home; clear drops what the cache holds of the home.
 */
public class TuyaHomePatch implements ITuyaHomePatch {

    private final long homeId;

    public TuyaHomePatch(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void getDeviceBizPropList(final ITuyaResultCallback<List<DeviceBizPropBean>> callback) {
        List<String> devIds = new ArrayList<>();
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        if (devices != null) {
            for (DeviceBean device : devices) {
                devIds.add(device.getDevId());
            }
        }
        new TuyaDataCacheManager().getDeviceBizPropBeanBatch(devIds, new ITuyaDataCallback<List<DeviceBizPropBean>>() {
            @Override
            public void onSuccess(List<DeviceBizPropBean> beans) {
                TuyaDeviceBizPropMemoryCache.getInstance().putDeviceBizPropList(homeId, beans);
                callback.onSuccess(beans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void clear() {
        TuyaDeviceBizPropMemoryCache.getInstance().clear(homeId);
    }
}
