/*
 * Wraps four message-center API calls. Each method builds parameters from an API name and version,
 * adds its post data, and passes them to the inherited async helpers. Those helpers report the
 * result through the given listener. The listing and day-count calls take a JSON string that the
 * caller builds, the classify call takes a device id, and the delete call takes an ids string.
 */
package com.tuya.smart.ipc.messagecenter.business;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;

@Keep
public class CameraMessageBusiness extends Business {

    public void getAlarmDetectionMessageList(String json, ResultListener<JSONObject> resultListener){
        ThingApiParams apiParams = new ApiParams("tuya.m.msg.list.by.json", "1.0");
        apiParams.putPostData("json",  json);
        asyncRequest(apiParams, resultListener);
    }

    public void queryAlarmDetectionClassify(String devId, ResultListener<ArrayList<CameraMessageClassifyBean>> resultListener){
        ThingApiParams apiParams = new ApiParams("tuya.m.ipc.msg.sort.tag.get", "1.0");
        apiParams.putPostData("devId",  devId);
        // Parses the response into a list of CameraMessageClassifyBean objects rather than a
        // single object.
        asyncArrayList(apiParams, CameraMessageClassifyBean.class, resultListener);
    }

    public void deleteAlarmDetectionMessageList(String ids, ResultListener<Boolean> resultListener){
        ThingApiParams apiParams = new ApiParams("tuya.m.msg.remove", "1.0");
        // Only the delete call marks its request as needing a session; the other three never call
        // this setter.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ids", ids);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void queryAlarmDetectionDaysByMonth(String json, ResultListener<JSONArray> resultListener){
        // This call uses API version 2.0, while the other three use 1.0.
        ThingApiParams apiParams = new ApiParams("tuya.m.msg.days.by.json", "2.0");
        apiParams.putPostData("json", json);
        asyncRequest(apiParams, JSONArray.class, resultListener);
    }

}
