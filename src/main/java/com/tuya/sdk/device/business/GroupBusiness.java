package com.tuya.sdk.device.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bean.GroupDeviceRespBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.interior.device.bean.GroupRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device SDK's group calls to the cloud: a Wi-Fi group made in a home and its devices saved, a
 * group's record, and the devices that may be in a group (the home's devices of the group's product,
 * of the gateway's mesh for a Zigbee group), each checked when the group holds it.
 */
public class GroupBusiness extends Business {
    static final String API_CREATE = "thing.m.group.add";
    static final String API_GET = "thing.m.group.get";
    static final String API_UPDATE = "thing.m.group.update";
    static final String API_DEVICE_LIST = "thing.m.group.device.list";

    /** A product id of null leaves the group's product unnamed. */
    public void createWifiGroup(long homeId, String name, String productId, List<String> devIds, ResultListener<GroupRespBean> listener) {
        ApiParams params = new ApiParams(API_CREATE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("name", name);
        if (productId != null) {
            params.putPostData("productId", productId);
        }
        params.putPostData("devIds", devIds);
        asyncRequest(params, GroupRespBean.class, listener);
    }

    public void queryWifiGroupDeviceList(long homeId, String ownerId, long groupId, ResultListener<ArrayList<GroupDeviceRespBean>> listener) {
        ApiParams params = deviceList(homeId, groupId);
        params.putPostData("ownerId", ownerId);
        asyncArrayList(params, GroupDeviceRespBean.class, listener);
    }

    public void saveDevicesToWifiGroup(long homeId, List<String> devIds, long groupId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("groupId", groupId);
        params.putPostData("devIds", devIds);
        asyncRequestBoolean(params, listener);
    }

    public void getGroupInfo(long groupId, ResultListener<GroupRespBean> listener) {
        ApiParams params = new ApiParams(API_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", groupId);
        asyncRequest(params, GroupRespBean.class, listener);
    }

    /** A home id of -1 (as the data cache manager sends) leaves the home to the group's record. */
    public void queryDevicesByProductId(long homeId, long groupId, String productId, ResultListener<ArrayList<GroupDeviceRespBean>> listener) {
        ApiParams params = deviceList(homeId, groupId);
        params.putPostData("productId", productId);
        asyncArrayList(params, GroupDeviceRespBean.class, listener);
    }

    public void queryZigbeeDevicesByProductId(long homeId, long groupId, String productId, String meshId, ResultListener<ArrayList<GroupDeviceRespBean>> listener) {
        ApiParams params = deviceList(homeId, groupId);
        params.putPostData("productId", productId);
        params.putPostData("meshId", meshId);
        asyncArrayList(params, GroupDeviceRespBean.class, listener);
    }

    private static ApiParams deviceList(long homeId, long groupId) {
        ApiParams params = new ApiParams(API_DEVICE_LIST, "1.0");
        params.setSessionRequire(true);
        if (homeId > 0) {
            params.setGid(homeId);
        }
        params.putPostData("groupId", groupId);
        return params;
    }
}
