package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.MeshGroup;
import com.tuya.sdk.device.business.GroupBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

/**
 * A Zigbee group's calls: its devices in the cloud (those that may join it, of the gateway's mesh, and
 * its device list saved), and its add and delete commands (cmd 0 and 1), which go to its gateway, a
 * device that this program has no channel to: they, and the making of a group on it, answer that
 * they are not supported here.
 */
public class TuyaZigbeeGroupMonitorManager {
    private final GroupBusiness mGroupBusiness = new GroupBusiness();

    public void sendCommand(String devId, List<String> nodeIds, String gid, int cmd, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        callback.onError(MeshGroup.ERROR_NOT_SUPPORTED, "no gateway " + devId + " to send group " + gid + " command " + cmd);
    }

    /** A Zigbee group is made on its gateway (devId) before the cloud keeps it: not supported here. */
    public void createZigbeeGroup(String devId, long homeId, String groupName, String productId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        callback.onError(MeshGroup.ERROR_NOT_SUPPORTED, "no gateway " + devId + " to make group " + groupName + " on");
    }

    public void updateGroupDeviceList(long homeId, long groupId, List<String> devIds, final IResultCallback callback) {
        mGroupBusiness.saveDevicesToWifiGroup(homeId, devIds, groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onSuccess();
            }
        });
    }

    /** The devices of the gateway's (devId) mesh and of the product that may be in the group. */
    public void queryZigbeeDeviceListToAddGroup(long homeId, long groupId, String productId, String devId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        mGroupBusiness.queryZigbeeDevicesByProductId(homeId, groupId, productId, devId, TuyaWifiGroupMonitorManager.groupDevices(callback));
    }

    public void onDestroy() {
        mGroupBusiness.onDestroy();
    }
}
