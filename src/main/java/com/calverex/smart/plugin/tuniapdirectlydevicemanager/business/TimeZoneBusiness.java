/*
 * Sends one asynchronous request for a device's time-zone config and has the network layer parse
 * the reply into a DevTimeZoneBean for the listener.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.DevTimeZoneBean;

public class TimeZoneBusiness extends Business {

    public void requestTimeZone(String devId, ResultListener<DevTimeZoneBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.local.device.dynamic.config.get", "1.0");
        apiParams.putPostData("devId", devId);
        // Alongside devId, the phone's own time zone and time-zone id are posted with the request.
        apiParams.putPostData("timezone", ThingCommonUtil.getTimeZone());
        apiParams.putPostData("timeZoneId", ThingCommonUtil.getTimeZoneId());
        asyncRequest(apiParams, DevTimeZoneBean.class, resultListener);
    }
}
