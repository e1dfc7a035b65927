/*
 * Each method packs its arguments as post data for one cloud API at version 1.0 and sends it
 * asynchronously through Business. The listener helper then turns the reply into the caller's
 * success or error callback. Results are parsed into the class given to the request: a bean, a
 * Long for the allocated node id, or a list for device node ids. No state is kept between calls.
 */
package com.calverex.sdk.matterlib;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;

import java.util.ArrayList;
import java.util.Collection;

/** The cloud's Matter calls: product lookup, node id allocation, binding and node ids of devices. */
public class MatterCloudApi extends Business {
    static final String API_PRODUCT_INFO = "m.life.matter.product.info";
    static final String API_NODE_ID = "m.life.matter.node.id.allocate";
    static final String API_BIND = "m.life.matter.device.bind";
    static final String API_DEVICE_NODE_IDS = "m.life.matter.device.node.ids";
    static final String API_GATEWAY_BIND = "m.life.matter.gateway.sub.bind";
    static final String API_ACL = "m.life.matter.device.acl.update";

    /**
     * The callback must not be null. callback::onSuccess dereferences it when the request is
     * built, so a null throws NullPointerException before anything is sent. This holds for every
     * method here except updateAccessControlList.
     */
    public void getMatterProductInfo(String vendorId, String productId, int isEnhanceVendor, String extra,
                                     IThingResultCallback<MatterProductInfoBean> callback) {
        ThingApiParams params = new ThingApiParams(API_PRODUCT_INFO, "1.0");
        params.putPostData("vid", vendorId);
        params.putPostData("pid", productId);
        params.putPostData("isEnhanceVendor", isEnhanceVendor);
        params.putPostData("extra", extra);
        asyncRequest(params, MatterProductInfoBean.class, listener(callback::onSuccess, callback::onError));
    }

    /**
     * spaceId goes out as "gid", and the reply is parsed as a Long.
     */
    public void getMatterDevNodeId(long spaceId, String uuid, String timestamp, String verify, String gwId,
                                   String devConfig, IThingDataCallback<Long> callback) {
        ThingApiParams params = new ThingApiParams(API_NODE_ID, "1.0");
        params.putPostData("gid", spaceId);
        params.putPostData("uuid", uuid);
        params.putPostData("timestamp", timestamp);
        params.putPostData("verify", verify);
        params.putPostData("gwId", gwId);
        params.putPostData("devConfig", devConfig);
        asyncRequest(params, Long.class, listener(callback::onSuccess, callback::onError));
    }

    /**
     * Mind the argument order: productId comes before vendorId here, the reverse of
     * getMatterProductInfo. The Matter product id goes under "pid", while "productId" carries
     * thingProductId.
     */
    public void bindDevice(long spaceId, String productId, String vendorId, int discriminator, long nodeId,
                           String thingProductId, IThingResultCallback<DeviceBean> callback) {
        ThingApiParams params = new ThingApiParams(API_BIND, "1.0");
        params.putPostData("gid", spaceId);
        params.putPostData("vid", vendorId);
        params.putPostData("pid", productId);
        params.putPostData("discriminator", discriminator);
        params.putPostData("nodeId", nodeId);
        params.putPostData("productId", thingProductId);
        asyncRequest(params, DeviceBean.class, listener(callback::onSuccess, callback::onError));
    }

    public void bindByGateway(String gwId, long nodeId, String uuid, IThingResultCallback<DeviceBean> callback) {
        ThingApiParams params = new ThingApiParams(API_GATEWAY_BIND, "1.0");
        params.putPostData("gwId", gwId);
        params.putPostData("nodeId", nodeId);
        params.putPostData("uuid", uuid);
        asyncRequest(params, DeviceBean.class, listener(callback::onSuccess, callback::onError));
    }

    /**
     * devIds is sent as one JSON array string, for example ["a","b"], and an empty collection
     * sends "[]". The reply is parsed as a list of DeviceNodeBean.
     */
    public void getDeviceNodeIds(Collection<String> devIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback) {
        ThingApiParams params = new ThingApiParams(API_DEVICE_NODE_IDS, "1.0");
        params.putPostData("devIds", JSONObject.toJSONString(devIds));
        asyncArrayList(params, DeviceNodeBean.class, listener(callback::onSuccess, callback::onError));
    }

    public void updateAccessControlList(String devId, IResultCallback callback) {
        ThingApiParams params = new ThingApiParams(API_ACL, "1.0");
        params.putPostData("devId", devId);
        // The boolean in the reply is not looked at: any success reply calls onSuccess. A null
        // callback drops both outcomes.
        asyncRequestBoolean(params, listener(ok -> {
            if (callback != null) {
                callback.onSuccess();
            }
        }, (code, msg) -> {
            if (callback != null) {
                callback.onError(code, msg);
            }
        }));
    }

    /**
     * These small functional interfaces let method references to callbacks of different types
     * share one listener builder.
     */
    interface Success<T> {
        void accept(T value);
    }

    interface Failure {
        void accept(String code, String message);
    }

    /**
     * Adapts Business's result listener to a success and a failure function. The BusinessResponse
     * and API name are dropped on success, and only the parsed data is passed on.
     */
    private static <T> ResultListener<T> listener(Success<T> success, Failure failure) {
        return new ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T data, String apiName) {
                success.accept(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T data, String apiName) {
                // With no response object at all, both the error code and the message are passed
                // on as null.
                failure.accept(bizResponse == null ? null : bizResponse.errorCode, bizResponse == null ? null : bizResponse.errorMsg);
            }
        };
    }
}
