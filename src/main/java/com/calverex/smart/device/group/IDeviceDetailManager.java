package com.calverex.smart.device.group;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.detail.bean.ShareInfoBean;

/**
 * A device's detail requests (the manager ThingDeviceShareManager takes): who shared a received
 * device or group, and the removal of a received group.
 */
public interface IDeviceDetailManager {

    void getShareDevSourceInfo(String devId, Business.ResultListener<ShareInfoBean> listener);

    void getShareGroupSourceInfo(long groupId, Business.ResultListener<ShareInfoBean> listener);

    void removeShareGroup(long groupId, Business.ResultListener<Boolean> listener);
}
