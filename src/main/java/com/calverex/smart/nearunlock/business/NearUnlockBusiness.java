/*
 * Wraps two session-authenticated cloud API calls used by near unlock. Both calls are
 * asynchronous, and results are handed to the given ResultListener.
 */
package com.calverex.smart.nearunlock.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.nearunlockapi.bean.DpValueBean;
import com.calverex.smart.nearunlockapi.bean.LocationInfoBean;

import java.util.ArrayList;

public class NearUnlockBusiness extends Business {

    /**
     * Takes no parameters apart from the session. The response is parsed as a list of
     * LocationInfoBean.
     */
    public void queryGeofenceList(ResultListener<ArrayList<LocationInfoBean>> listener){
        ThingApiParams apiParams = new ApiParams("thing.m.device.geofence.list.by.uid", "1.0");
        apiParams.setSessionRequire(true);
        this.asyncArrayList(apiParams, LocationInfoBean.class, listener);
    }

    /**
     * Asks for the issued value of the data point coded ble_unlock_check on the given device.
     */
    public void queryUnlockCheckDp(String devId, ResultListener<DpValueBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.dp.issue.value.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpCode", "ble_unlock_check");
        this.asyncRequest(apiParams, DpValueBean.class,listener);
    }

}
