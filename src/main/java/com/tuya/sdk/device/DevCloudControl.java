package com.tuya.sdk.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.interior.device.IDevCloudControl;

import java.util.Map;

/**
 * The cloud control that the older device plug-in makes (newDevCloudControlInstance): sends a
 * device's command over HTTP, as one call of the cloud's API objectName at that version, signed
 * in, with the device id and the entries of the params JSON as its post data.
 */
public class DevCloudControl implements IDevCloudControl {
    private final Business business = new Business();

    @Override
    public void sendByHttp(String objectName, String version, String params, String devId, final IResultCallback callback) {
        ApiParams api = new ApiParams(objectName, version);
        api.setSessionRequire(true);
        api.putPostData("devId", devId);
        JSONObject post = params == null ? null : JSON.parseObject(params);
        if (post != null) {
            for (Map.Entry<String, Object> e : post.entrySet()) {
                api.putPostData(e.getKey(), e.getValue());
            }
        }
        business.asyncRequest(api, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }
}
