/*
 * Builds session-bound, version "1.0" requests for camera-related cloud APIs and hands them to the
 * async helpers inherited from Business. Each method fills in post data, marks the session as
 * required, then dispatches, and the result arrives later through the caller's ResultListener.
 * asyncRequest delivers the raw JSONObject, while asyncArrayList parses the response into a list
 * of the given bean class.
 */
package com.calverex.smart.camera.base.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.bean.CoverConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.ProductConfigBean;

import java.util.ArrayList;

public class HBusiness extends Business {

    private final static String API_TOKEN_GET = "tuya.m.token.get";
    private static final String API_CLOUD_STORAGE_URL_GET = "tuya.ia.app.domain.query";
    private static final String API_GET_PRODUCT_CONFIG = "tuya.m.device.product.ref.list";
    private static final String API_CMAERA_UI_CONFIG_URL_GET = "tuya.m.ipc.ui.config.get";
    private static final String API_COVER_CONFIG_GET = "m.ipc.cover.config.get";

    /**
     * 摄像头UI配置
     */
    public void getCameraUIConfig(String devId, ResultListener<JSONObject> callback) {
        ThingApiParams apiParams = new ApiParams(API_CMAERA_UI_CONFIG_URL_GET, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, callback);
    }

    /**
     * 获取cloud_storage urls
     */
    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> callback) {
        ThingApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_URL_GET, "1.0");
        // The business code is fixed, so this request carries no caller input.
        apiParams.putPostData("bizCode", "cloud_camera_store");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudUrlBean.class, callback);
    }

    /**
     * 获取产品配置
     */
    public void getProductConfig(String productIds, ResultListener<ArrayList<ProductConfigBean>> callback) {
        ThingApiParams apiParams = new ApiParams(API_GET_PRODUCT_CONFIG, "1.0");
        // productIds goes through as one string, unchanged, so any joining of several ids is up to
        // the caller.
        apiParams.putPostData("productIds", productIds);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ProductConfigBean.class, callback);
    }

    /** The cameras' cover settings ({@link CoverConfigBean}); the API name is chosen here, no file names it. */
    public void getSupportCoverAbility(String devId, ResultListener<ArrayList<CoverConfigBean>> callback) {
        ThingApiParams apiParams = new ApiParams(API_COVER_CONFIG_GET, "1.0");
        // The API takes an array of device ids, so the single id is wrapped as a one-element JSON
        // array string: devId abc is sent as ["abc"].
        apiParams.putPostData("devIds", "[\"" + devId + "\"]");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CoverConfigBean.class, callback);
    }
}
