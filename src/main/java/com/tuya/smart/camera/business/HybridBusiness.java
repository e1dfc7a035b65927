package com.tuya.smart.camera.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;

import java.util.ArrayList;

/**
 * Builds version 1.0 ApiParams for two server APIs and passes each one, with the caller's
 * listener, to an async helper of Business. getToken sends no parameters and expects a JSONObject.
 * getCloudStorageUrl posts bizCode cloud_camera_store and expects a list of CloudUrlBean.
 */
public class HybridBusiness extends Business{


    private static final String API_TOKEN_GET = "tuya.m.token.get";
    private static final String API_CLOUD_STORAGE_URL_GET = "tuya.ia.app.domain.query";


    public void getToken(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_TOKEN_GET, "1.0");
        asyncRequest(apiParams, listener);
    }

    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_URL_GET, "1.0");
        apiParams.putPostData("bizCode", "cloud_camera_store");
        // Only this request is marked as needing a session; getToken keeps the default.
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudUrlBean.class, listener);
    }
}
