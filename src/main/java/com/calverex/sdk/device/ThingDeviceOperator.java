package com.calverex.sdk.device;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.sdk.os.UnreachableDeviceOperator;
import com.calverex.sdk.os.UnreachableSubDeviceReplace;
import com.calverex.smart.sdk.api.ISubDeviceReplace;
import com.calverex.smart.sdk.api.IThingDeviceOperator;

import java.util.Map;

/** The SDK's device operations that ThingOSDevice hands out, asked of the cloud. */
public class ThingDeviceOperator implements IThingDeviceOperator {
    /** Chosen here: the code names no API for a device's authorised ability properties. */
    public static final String API_AUTH_PROPERTY = "thing.m.device.auth.property.get";

    private final Business business = new Business();

    @Override
    public void getAuthPropertyByUUID(String uuids, String code, final IThingResultCallback<Map<String, Object>> callback) {
        ApiParams params = new ApiParams(API_AUTH_PROPERTY, "1.0");
        params.setSessionRequire(true);
        params.putPostData("uuids", uuids);
        params.putPostData("code", code);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                        bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }

    /** The wake-up goes over the device channel, whose stand-in reaches no device. */
    @Override
    public void justSendAwakeDevice(String devId) {
        UnreachableDeviceOperator.INSTANCE.justSendAwakeDevice(devId);
    }

    /** The wake-up goes over the device channel, whose stand-in reaches no device. */
    @Override
    public void lowPowerDeviceAwake(String devId, Long timeout, IThingResultCallback<com.calverex.smart.sdk.enums.LowPowerAwakeRsp> callback) {
        UnreachableDeviceOperator.INSTANCE.lowPowerDeviceAwake(devId, timeout, callback);
    }

    /** The replacement runs on the gateway, through the device channel's stand-in. */
    @Override
    public ISubDeviceReplace newSubDevReplaceInstance(String subDevId) {
        return new UnreachableSubDeviceReplace(subDevId);
    }
}
