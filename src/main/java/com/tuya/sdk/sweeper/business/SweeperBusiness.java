/*
 * Sends the sweeper's cloud API requests. Each method starts from params(), which binds the
 * request to the session and the device id, then adds its own fields and makes an asynchronous
 * request. Most methods pass the network layer's ResultListener straight through.
 * getSweeperCurrentPath instead adapts the ResultListener to an ITuyaResultCallback, so that
 * SweeperManagerHolder can hand its caller's callback over unchanged.
 */
package com.tuya.sdk.sweeper.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.sweeper.bean.CloudConfigBean;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/** The cloud calls of the sweeper SDK. */
public class SweeperBusiness extends Business {
    private static final String API_CLOUD_CONFIG = "thing.m.sweeper.cloud.config.get";
    private static final String API_HISTORY_LIST = "thing.m.sweeper.cleaning.history.get";
    private static final String API_HISTORY_DELETE = "thing.m.sweeper.cleaning.history.delete";
    private static final String API_HISTORY_CLEAR = "thing.m.sweeper.cleaning.history.all.delete";
    private static final String API_CURRENT_PATH = "thing.m.sweeper.current.path.get";

    /**
     * Every request here is version 1.0, requires a logged-in session and posts devId; each caller
     * then adds its own fields to the returned parameters.
     */
    private static ApiParams params(String api, String devId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        return params;
    }

    public void getCloudConfig(String devId, ResultListener<CloudConfigBean> listener) {
        asyncRequest(params(API_CLOUD_CONFIG, devId), CloudConfigBean.class, listener);
    }

    public void getHistoryList(String devId, long homeId, int offset, int limit, long startTime, long endTime,
                               ResultListener<SweeperHistory> listener) {
        ApiParams params = params(API_HISTORY_LIST, devId);
        // The home id is sent as the request's gid, not as a post field.
        params.setGid(homeId);
        // Paging and the time range are posted exactly as given; nothing here checks them against
        // each other.
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        asyncRequest(params, SweeperHistory.class, listener);
    }

    public void deleteSweeperHistoryData(String devId, List<String> idList, ResultListener<Boolean> listener) {
        ApiParams params = params(API_HISTORY_DELETE, devId);
        // The ids are sent as one comma-joined string, so ["a", "b"] becomes "a,b"; a null list
        // throws NullPointerException before any request is made.
        params.putPostData("fileIds", String.join(",", idList));
        asyncRequestBoolean(params, listener);
    }

    public void deleterAllSweeperHistoryData(String devId, long homeId, ResultListener<Boolean> listener) {
        ApiParams params = params(API_HISTORY_CLEAR, devId);
        // Clearing all history is scoped to both the device and the home's gid.
        params.setGid(homeId);
        asyncRequestBoolean(params, listener);
    }

    public void getSweeperCurrentPath(String devId, final ITuyaResultCallback<SweeperPathBean> callback) {
        asyncRequest(params(API_CURRENT_PATH, devId), SweeperPathBean.class, new ResultListener<SweeperPathBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SweeperPathBean bean, String apiName) {
                if (callback != null) {
                    // Only the error code and message are passed on. With a null callback, both
                    // success and failure are dropped.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SweeperPathBean bean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }
}
