/*
 * Network call that removes a device group from sharing, posting its id and resource type and
 * reporting a boolean result.
 */
package com.calverex.smart.device.remove.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class GroupRemoveBusiness extends Business {
    /**
     * 删除共享设备组
     */
    public void removeSharedGroup(long groupId, ResultListener<Boolean> resultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("--groupId--");
        stringBuilder.append(groupId);
        // The group is sent as resId with resType "device_group", so this API call is for groups
        // only, not single devices.
        ThingApiParams apiParams = new ApiParams("thing.m.sharing.sharer.remove.res", "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        // The server's answer is read as a Boolean and passed to resultListener asynchronously.
        asyncRequestBoolean(apiParams, resultListener);
    }
}
