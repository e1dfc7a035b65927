/*
 * Sends two asynchronous requests to the security service-message API, both at version 1.0 and
 * scoped by the group id, and reports each result through the caller's listener. One asks whether
 * messages newer than lastNewTime exist, and the other fetches a page of messages.
 */
package com.calverex.security.vas.message.data;

import com.calverex.security.vas.message.data.bean.ServiceMessageBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * @description 云服务消息接口
 */
public class ServiceMessageBusiness extends Business {


    public void checkNewExist(long gid, long lastNewTime, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.message.check.new.exist", "1.0");
        apiParams.putPostData("lastNewTime", lastNewTime);
        apiParams.setGid(gid);

        asyncRequestBoolean(apiParams, resultListener);
    }


    /**
     * index and limit are posted unchanged for paging, and each element of the reply is built as a
     * ServiceMessageBean.
     */
    public void getMessageList(long gid, int index, int limit, ResultListener<ArrayList<ServiceMessageBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.message.list", "1.0");
        apiParams.putPostData("index", index);
        apiParams.putPostData("limit", limit);
        apiParams.setGid(gid);
        asyncArrayList(apiParams,ServiceMessageBean.class, resultListener);

    }
}
