/*
 * Sends four asynchronous message-center requests through the Business base class. Each pairs an
 * API name and version with its parameters and hands the parsed reply to the supplied
 * ResultListener, with no local state between calls.
 */
package com.calverex.smart.ipc.messagecenter.business;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.middleware.CameraApiParamsUtil;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;

/**
 * @deprecated 待废弃类
 */
@Deprecated
@Keep
public class CameraMessageBusiness extends Business {

    /**
     * 获取存储的消息
     */
    public void getAlarmDetectionMessageList(String json, ResultListener<JSONObject> resultListener) {
        // The caller's JSON string is passed unparsed as the single "json" parameter, and the
        // reply is delivered as a JSONObject.
        ThingApiParams apiParams = CameraApiParamsUtil.createParams(
                "thing.m.msg.list.by.json","1.0", "json", json);
        asyncRequest(apiParams, resultListener);
    }

    /**
     * 查询有消息的日期
     */
    public void queryAlarmDetectionDaysByMonth(String json, ResultListener<JSONArray> resultListener) {
        ThingApiParams apiParams = CameraApiParamsUtil.createParams(
                "thing.m.msg.days.by.json", "2.0", "json", json);
        // Passing JSONArray.class makes the base class parse the reply as an array rather than an
        // object.
        asyncRequest(apiParams, JSONArray.class, resultListener);
    }

    public void deleteAlarmDetectionMessageList(String ids, ResultListener<Boolean> resultListener) {
        // Unlike the other three calls, this one builds ApiParams directly, marks it as needing a
        // session and sends ids as post data exactly as given, with no splitting or checks.
        ApiParams apiParams = new ApiParams("thing.m.msg.remove", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ids", ids);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void queryAlarmDetectionClassify(String devId, ResultListener<ArrayList<CameraMessageClassifyBean>> resultListener) {
        ThingApiParams apiParams = CameraApiParamsUtil.createParams(
                "thing.m.ipc.msg.sort.tag.get","1.0", "devId", devId);
        // asyncArrayList is given the element class so the reply reaches the listener as a list of
        // classify beans.
        asyncArrayList(apiParams, CameraMessageClassifyBean.class, resultListener);
    }
}
