/*
 * Implements the local home-data cache interface as a lazily created singleton that forwards
 * device saves to a HomeCacheModel. Each save wraps one device response and its product into
 * single-item lists and hands them, with the home id, to the model's replaceDeviceResponse in one
 * call.
 */
package com.tuya.sdk.home.cache;

import com.tuya.sdk.home.model.HomeCacheModel;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.home.ITuyaHomeDataLocalCache;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaHomeDataLocalCache implements ITuyaHomeDataLocalCache{

    /**
     * volatile plus the double null check in getInstance keeps construction to one instance across
     * threads, so only one HomeCacheModel is ever built.
     */
    private static volatile TuyaHomeDataLocalCache mInstance;

    /**
     * Built once from the SDK application context, so ThingSdk must be initialised before first
     * getInstance.
     */
    private final HomeCacheModel mHomeCacheModel;

    public static ITuyaHomeDataLocalCache getInstance() {
        if (mInstance == null) {
            synchronized (TuyaHomeDataLocalCache.class) {
                if (mInstance == null) {
                    mInstance = new TuyaHomeDataLocalCache();
                }
            }
        }
        return mInstance;
    }

    private TuyaHomeDataLocalCache() {
        mHomeCacheModel = new HomeCacheModel(ThingSdk.getApplication());
    }

    @Override
    public void saveHomeDevToLocalCache(long gid, DeviceRespBean bean, ProductBean productBean) {
        // replaceDeviceResponse works on lists, so the single device and its product each go into
        // a new one-element list; a null bean or productBean is still added as a null element
        // because ArrayList accepts null.
        List<DeviceRespBean> list = new ArrayList<>();
        list.add(bean);
        List<ProductBean> productList = new ArrayList<>();
        productList.add(productBean);
        mHomeCacheModel.replaceDeviceResponse(gid, list, productList);
    }
}
