/*
 * Fetches the extra information for all of the user's homes in one asynchronous call and hands it
 * to the callback as a map from home id to FamilyExtraInfoBean. The request goes through
 * Business.asyncRequest. In the response object, each key is a home id and each value is that
 * home's bean. A failure passes the response's error code and message to the same callback.
 */
package com.calverex.smart.commonbiz.family.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extra information that the cloud keeps for each of the user's homes (such as which is the
 * default home), keyed by home id.
 */
public class FamilyExtraModel extends Business {

    static final String API_EXTRA_INFO = "thing.m.space.extra.get";

    public FamilyExtraModel(Context context) {
    }

    public void requestFamilyExtraInfo(final IThingResultCallback<Map<Long, FamilyExtraInfoBean>> callback) {
        ApiParams params = new ApiParams(API_EXTRA_INFO, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, new ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // LinkedHashMap keeps the order of the response's keys. A null result still
                // reports success, with an empty map.
                Map<Long, FamilyExtraInfoBean> map = new LinkedHashMap<>();
                if (result != null) {
                    for (String id : result.keySet()) {
                        // Each key must be a decimal home id, because Long.parseLong throws
                        // NumberFormatException on any other text.
                        map.put(Long.parseLong(id), result.getObject(id, FamilyExtraInfoBean.class));
                    }
                }
                // The callback is optional; with null, the result is fetched and then dropped.
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }
}
