package com.calverex.security.quick_device.business;

import com.calverex.security.armed.bean.FavoriteDeviceBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * The favourite devices of a home's security page, in the cloud (API names chosen here:
 * thing.m.security.favorite.device.list and .save, with the home's gid).
 */
public class QuickDeviceBusiness extends Business {

    /** The home's favourite devices, each with its flag and order. */
    public void getFavoriteDeviceList(long homeId, ResultListener<ArrayList<FavoriteDeviceBean>> listener) {
        ThingApiParams params = new ApiParams("thing.m.security.favorite.device.list", "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        asyncArrayList(params, FavoriteDeviceBean.class, listener);
    }

    /** Saves the home's favourite devices: their ids joined by commas, in their order. */
    public void saveFavoriteDevices(long homeId, String devIds, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams("thing.m.security.favorite.device.save", "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("devIds", devIds);
        asyncRequestBoolean(params, listener);
    }
}
