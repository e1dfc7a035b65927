/*
 * Sends three message-related API requests, each built as ApiParams with an API name and version.
 * Each result is delivered asynchronously to the given ResultListener.
 */
package com.calverex.smart.message.base.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;

public class SecurityMessageBusiness extends Business {
    public void getGroupDeviceList(long gid, ResultListener<ArrayList<DeviceRespBean>> resultListener) {
        // Needs a logged-in session and the group id. DeviceRespBean is given as the element
        // class, so the listener receives an ArrayList of it.
        ThingApiParams apiParams = new ApiParams("thing.m.my.group.device.list", "2.1");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, DeviceRespBean.class, resultListener);
    }

    public void getProtectMsgCode(ResultListener<ArrayList<JSONObject>> resultListener) {
        // Needs a session and no other parameter; each element is delivered as a raw JSONObject.
        ThingApiParams apiParams = new ApiParams("m.ipc.protect.msg.code.get", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, JSONObject.class, resultListener);
    }

    public void getMessageListByJson(String json, ResultListener<MessageListBean> resultListener) {
        // The whole query goes as one json post field, no session flag is set, and the reply comes
        // back as a single MessageListBean.
        ThingApiParams apiParams = new ApiParams("thing.m.msg.list.by.json", "2.0");
        apiParams.putPostData("json", json);
        asyncRequest(apiParams, MessageListBean.class, resultListener);
    }

}
