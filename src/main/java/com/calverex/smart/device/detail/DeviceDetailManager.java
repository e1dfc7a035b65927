package com.calverex.smart.device.detail;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.detail.bean.ShareInfoBean;
import com.calverex.smart.device.group.IDeviceDetailManager;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceDetailManager: who shared a received
 * resource is the cloud's thing.m.sharing.sharer.resowner.find (as the panel's share-from look-up
 * asks it), and a received group is given back through thing.m.sharing.sharer.remove.res (as
 * GroupRemoveBusiness sends it).
 */
public class DeviceDetailManager extends Business implements IDeviceDetailManager {

    private void shareOwner(String resId, int resType, ResultListener<ShareInfoBean> listener) {
        ApiParams params = new ApiParams("thing.m.sharing.sharer.resowner.find", "1.0");
        params.setSessionRequire(true);
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    @Override
    public void getShareDevSourceInfo(String devId, ResultListener<ShareInfoBean> listener) {
        shareOwner(devId, 1, listener);
    }

    @Override
    public void getShareGroupSourceInfo(long groupId, ResultListener<ShareInfoBean> listener) {
        shareOwner(String.valueOf(groupId), 2, listener);
    }

    @Override
    public void removeShareGroup(long groupId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.sharing.sharer.remove.res", "1.0");
        params.setSessionRequire(true);
        params.putPostData("resId", groupId);
        params.putPostData("resType", "device_group");
        asyncRequestBoolean(params, listener);
    }
}
