/*
 * Requests one light group's details from the cloud API by group id. The request needs a session,
 * and the response is parsed into GroupDetailBean and delivered asynchronously to the listener.
 */
package com.calverex.smart.light.group.device.manager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.light.group.device.manager.bean.GroupDetailBean;

public class GroupDetailBusiness extends Business {

    public void getGroupDetail(long groupId, ResultListener<GroupDetailBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.light.device.group.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("id", groupId);
        asyncRequest(apiParams, GroupDetailBean.class, listener);
    }

}
