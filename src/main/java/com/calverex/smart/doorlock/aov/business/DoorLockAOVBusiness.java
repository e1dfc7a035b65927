/*
 * Builds and sends the door-lock AOV media requests. Each method creates ApiParams from an API
 * name and version, adds its post fields and hands them to asyncRequest, which delivers the parsed
 * answer to the listener. No state is kept between calls, so the methods can be called in any
 * order. The album query uses version "3.0" and the others "1.0".
 */
package com.calverex.smart.doorlock.aov.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

public class DoorLockAOVBusiness extends Business {

    //获取AOV开通toast
    public void getAovToast(String devId, ResultListener<JSONObject> resultListener) {
        ApiParams apiParams = new ApiParams("m.lock.media.aov.toast.get", "1.0");
        apiParams.putPostData("devId", devId);
        // The answer is parsed as a JSONObject for the listener.
        asyncRequest(apiParams, JSONObject.class, resultListener);
    }

    //获取设备支持媒体查询的天数
    public void getSupportDays(String devId, String timeZone, ResultListener<JSONObject> resultListener) {
        ApiParams apiParams = new ApiParams("m.lock.media.support.days.get", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeZone", timeZone);
        asyncRequest(apiParams, JSONObject.class, resultListener);
    }

    //查询媒体文件的url
    //bizIds：需要查询的媒体bizId
    public void getMediaUrls(String devId, String bizIds, ResultListener<JSONArray> resultListener) {
        ApiParams apiParams = new ApiParams("m.lock.media.urls.get", "1.0");
        apiParams.putPostData("devId", devId);
        // bizIds is sent as one string, so the caller joins several ids into it beforehand.
        apiParams.putPostData("bizIds", bizIds);
        // Unlike the other calls, this answer is parsed as a JSONArray.
        asyncRequest(apiParams, JSONArray.class, resultListener);
    }

    /**
     * 相册媒体查询
     */
    public void queryAlbumMediaList(String devId, String startTime, String endTime,
                                    String offset, String limit, Boolean safeMode,
                                    Boolean picInclude, ResultListener<JSONObject> result) {
        ApiParams apiParams = new ApiParams("m.lock.album.media.list", "3.0");
        apiParams.putPostData("devId", devId);
        // Times, offset and limit all travel as strings; offset and limit page through the album
        // list.
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        // safeMode and picInclude are Boolean objects and go into the post data as given.
        apiParams.putPostData("safeMode", safeMode);
        apiParams.putPostData("picInclude", picInclude);
        asyncRequest(apiParams, JSONObject.class, result);
    }

    /**
     * 媒体查询
     */
    public void queryTimeline(String devId, String startTime, String endTime, ResultListener<JSONObject> result) {
        // Same time-range fields as the album query, without paging or filters.
        ApiParams apiParams = new ApiParams("m.lock.media.timeline.query", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        asyncRequest(apiParams, JSONObject.class, result);
    }
}
