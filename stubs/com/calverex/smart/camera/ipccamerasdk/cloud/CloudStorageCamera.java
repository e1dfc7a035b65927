// Stand-in for the camera SDK's cloud camera (a device SDK piece that can't be had here): a cloud camera
// whose storage is the cloud's (the HTTP stand-in): it asks it for the service state, the days that hold
// recordings, a day's time pieces and its events, and deletes a range of them; playing, recording and
// downloading stay unreachable.
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A cloud camera that reads a camera's cloud storage from the cloud (ipc.cloud.storage.status, .days,
 * .timeline, .events) and deletes from it (.delete); the rest is {@link UnreachableCloudCamera}'s.
 */
public class CloudStorageCamera extends UnreachableCloudCamera {

    private static ApiParams params(String ask, String devId) {
        ApiParams params = new ApiParams("thing.m.ipc.cloud.storage." + ask, "1.0");
        params.putPostData("devId", devId);
        return params;
    }

    private static <T> Business.ResultListener<T> answer(IThingResultCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        };
    }

    private static <T> void list(ApiParams params, Class<T> cls, IThingResultCallback<List<T>> callback) {
        new Business().asyncArrayList(params, cls, new Business.ResultListener<ArrayList<T>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<T> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result == null ? new ArrayList<>() : result);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<T> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback) {
        new Business().asyncRequest(params("status", devId), CloudStatusBean.class, answer(callback));
    }

    @Override
    public void getCloudDays(String devId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback) {
        ApiParams params = params("days", devId);
        params.putPostData("timeZone", timeZoneId);
        list(params, CloudDayBean.class, callback);
    }

    @Override
    public void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback) {
        ApiParams params = params("timeline", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        list(params, TimePieceBean.class, callback);
    }

    @Override
    public void getMotionDetectionInfo(String devId, String eventType, long startTime, long endTime, int mode, int limit,
                                       IThingResultCallback<List<TimeRangeBean>> callback) {
        ApiParams params = params("events", devId);
        params.putPostData("eventType", eventType);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("limit", limit);
        list(params, TimeRangeBean.class, callback);
    }

    @Override
    public void deleteCloudVideo(String devId, long startTime, long endTime, boolean deleteAll, String timeZone,
                                 IThingResultCallback<String> callback) {
        ApiParams params = params("delete", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("isAllDay", deleteAll);
        params.putPostData("timeZone", timeZone);
        new Business().asyncRequest(params, String.class, answer(callback));
    }
}
