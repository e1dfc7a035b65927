/*
 * Sends the cloud requests behind a device's panel "more" page: who shared the device, its share
 * type, a gateway's migration state and the offline reminder switch. Each method builds ApiParams
 * with an API name and version "1.0", adds its post fields and calls asyncRequest with the class
 * to parse into. The private listener helper turns the request's result into calls on the caller's
 * ITuyaResultCallback.
 */
package com.tuya.smart.panel.base.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.calverex.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import java.util.Map;

/**
 * The cloud calls of a device's panel "more" page: who shared the device, how it may be shared, a
 * gateway's migration and the offline reminder switch.
 */
public class PanelMoreDeviceBusiness extends Business {

    public static final String API_SHARE_FROM = "thing.m.sharing.sharer.resowner.find";
    /** The code names no API for these two; the names are chosen here. */
    public static final String API_SHARE_TYPE = "thing.m.device.share.type.get";
    public static final String API_GATEWAY_MIGRATION = "thing.m.gateway.migration.get";
    public static final String API_NOTIFY_SWITCH = "thing.m.device.offline.remind.update";

    public void queryShareInfo(String devId, ITuyaResultCallback<ShareInfoBean> callback) {
        ApiParams params = new ApiParams(API_SHARE_FROM, "1.0");
        // This request keys the device as "resId", where the other requests use "devId" or "gwId".
        params.putPostData("resId", devId);
        asyncRequest(params, ShareInfoBean.class, listener(callback));
    }

    /** Greater than 0: the device may be shared (the share page's type); else it may not. */
    public void queryShareType(String devId, ITuyaResultCallback<Integer> callback) {
        ApiParams params = new ApiParams(API_SHARE_TYPE, "1.0");
        params.putPostData("devId", devId);
        // The response is parsed straight into an Integer and passed to the callback unchanged.
        asyncRequest(params, Integer.class, listener(callback));
    }

    @SuppressWarnings("unchecked")
    public void queryGatewayMigration(String devId, ITuyaResultCallback<Map<String, Object>> callback) {
        ApiParams params = new ApiParams(API_GATEWAY_MIGRATION, "1.0");
        // The device id is sent under the gateway key "gwId".
        params.putPostData("gwId", devId);
        asyncRequest(params, JSONObject.class, listener(new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The parsed fastjson JSONObject implements Map<String, Object>, so it is handed
                // to the callback as the map itself.
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }));
    }

    public void updateNotifySwitch(String devId, boolean on, PanelMoreUseCaseManager.SwitchType type,
                                   ITuyaResultCallback<UpdateOffLineBean> callback) {
        ApiParams params = new ApiParams(API_NOTIFY_SWITCH, "1.0");
        // This is the only request here that marks itself as needing a session.
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // The switch kind goes as the SwitchType's own type value, and "state" carries the on/off
        // boolean.
        params.putPostData("type", type.getType());
        params.putPostData("state", on);
        asyncRequest(params, UpdateOffLineBean.class, listener(callback));
    }

    /**
     * Adapts the network layer's ResultListener to the SDK callback. On success only the parsed
     * result is passed on. On failure the error code and message come from the BusinessResponse,
     * and the parsed result is ignored.
     */
    private static <T> ResultListener<T> listener(ITuyaResultCallback<T> callback) {
        return new ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        };
    }
}
