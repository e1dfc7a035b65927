/*
 * Sends the linked-device (double control) requests to the cloud. Each public method builds its
 * ApiParams through params(), adds its post fields and hands the caller's listener to one of
 * Business's async helpers, typed for a DevLinkBean list, a LinkInfoBean or a Boolean. The class
 * keeps no fields of its own beyond the API prefix, so the methods need no set order of calls.
 */
package com.calverex.smart.device.multicontrol;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.tuya.smart.panel.base.bean.LinkInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The linked devices' cloud calls (DeviceBusinessDataManager hands it out). The code names no API
 * for them; the names are chosen here: thing.m.device.double.control.list, .enable.list, .save,
 * .remove, .relation.get and .relation.update.
 */
public class DeviceDoubleControlManager extends Business implements IDeviceDoubleControlManager {

    /**
     * params() appends each method's suffix, so "list" gives thing.m.device.double.control.list
     * and "relation.get" gives thing.m.device.double.control.relation.get.
     */
    private static final String API = "thing.m.device.double.control.";

    /**
     * Every request here shares version 1.0, a logged-in session and the home (space) id as the
     * request's gid.
     */
    private static ApiParams params(String name, long spaceId) {
        ApiParams params = new ApiParams(API + name, "1.0");
        params.setSessionRequire(true);
        params.setGid(spaceId);
        return params;
    }

    @Override
    public void queryLinkedDeviceList(String devId, long spaceId, ResultListener<ArrayList<DevLinkBean>> listener) {
        ApiParams params = params("list", spaceId);
        params.putPostData("devId", devId);
        asyncArrayList(params, DevLinkBean.class, listener);
    }

    /**
     * The main device goes under the same devId key as in the list query; only the API suffix
     * differs.
     */
    @Override
    public void queryEnableLinkDeviceList(String mainDevId, long spaceId, ResultListener<ArrayList<DevLinkBean>> listener) {
        ApiParams params = params("enable.list", spaceId);
        params.putPostData("devId", mainDevId);
        asyncArrayList(params, DevLinkBean.class, listener);
    }

    @Override
    public void linkDevice(String mainDevId, long spaceId, List<DevLinkBean> devices, ResultListener<Boolean> listener) {
        ApiParams params = params("save", spaceId);
        params.putPostData("devId", mainDevId);
        // Only the chosen devices' ids are sent, gathered in list order and posted as one JSON
        // array string: devices "a" and "b" become ["a","b"], and an empty list becomes [].
        List<String> ids = new ArrayList<>();
        for (DevLinkBean device : devices) {
            ids.add(device.getDevId());
        }
        params.putPostData("devIds", JSON.toJSONString(ids));
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void deleteLinkedDevice(String devId, long spaceId, ResultListener<Boolean> listener) {
        // Only this device's id is sent; the main device is not named.
        ApiParams params = params("remove", spaceId);
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void queryDpOfLinkedRelation(String mainDevId, String slaveDevId, long spaceId, ResultListener<LinkInfoBean> listener) {
        ApiParams params = params("relation.get", spaceId);
        params.putPostData("mainDevId", mainDevId);
        params.putPostData("slaveDevId", slaveDevId);
        asyncRequest(params, LinkInfoBean.class, listener);
    }

    @Override
    public void updateDpOfLinkedRelation(String mainDevId, String slaveDevId, long spaceId, String dpIdMap, ResultListener<Boolean> listener) {
        ApiParams params = params("relation.update", spaceId);
        params.putPostData("mainDevId", mainDevId);
        params.putPostData("slaveDevId", slaveDevId);
        // dpIdMap is posted unchanged; this method neither builds nor checks it.
        params.putPostData("dpIdMap", dpIdMap);
        asyncRequestBoolean(params, listener);
    }
}
