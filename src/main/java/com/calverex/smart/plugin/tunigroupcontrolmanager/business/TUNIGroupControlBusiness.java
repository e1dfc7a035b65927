/*
 * Issues three session-bound server requests for the group control plug-in: reading a device's
 * properties for a business type, counting a standard data point across a device group, and saving
 * one device property. Each method builds ApiParams from an API name and version, adds its post
 * fields, requires a session, and hands the request to the inherited asyncRequest with the class
 * the response is parsed into, so the listener receives a Map, an Integer or a Boolean.
 */
package com.calverex.smart.plugin.tunigroupcontrolmanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import java.util.Map;

public class TUNIGroupControlBusiness extends Business {

    public void getDevProperty(int i, String devId, ResultListener<Map> resultListener) {
        ApiParams apiParams = new ApiParams("s.m.dev.property.get", "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("bizType", Integer.valueOf(i));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Map.class, resultListener);
    }

    public void getGroupDpCount(long groupId, String dpCode, ResultListener<Integer> resultListener) {
        ApiParams apiParams = new ApiParams("thing.m.device.group.standard.dp.count", "1.0");
        apiParams.setSessionRequire(true);
        // groupId is posted as a long, and the response is parsed as a single Integer count.
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("dpCode", dpCode);
        asyncRequest(apiParams, Integer.class, resultListener);
    }

    public void saveDevProperty(int i, String devId, String code, String value, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("s.m.dev.property.save", "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("bizType", Integer.valueOf(i));
        apiParams.putPostData("code", code);
        apiParams.putPostData("value", value);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
