/*
 * Wraps five cloud API calls for cameras on top of the Business request base class. Each method
 * builds an ApiParams from an API name and version and adds post data where needed. It then hands
 * the params to an inherited async method, together with the class to parse the response into and
 * the caller's listener. The methods return nothing; results go to the listener, and no state is
 * kept between calls.
 */
package com.tuya.cameralib.sdk.bussiness;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.camerasdk.bean.CameraFirmwareVersionBean;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.MessageBean;
import com.tuya.smart.camera.camerasdk.bean.UserExBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;

public class CameraBusiness extends Business {
    private static final String API_REQUEST_CAMERA_INFO = "tuya.m.ipc.config.get";
    private static final String API_MESSAGE_LIST = "tuya.m.msg.list";
    private static final String API_USER_INFO_UPDATE = "tuya.m.user.info.get";
    private static final String API_CAMERA_FIRMWARE_VERSION_CHECK = "tuya.m.camera.hardware.upgrade.get";

    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_REQUEST_CAMERA_INFO, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CameraInfoBean.class, listener);
    }

    /**
     * Uses asyncArrayList rather than asyncRequest so the response is parsed as a list of
     * MessageBean. It is the only call on API version 2.0 and sends no post data.
     */
    public void requestMessageList(ResultListener<ArrayList<MessageBean>> listener) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_LIST, "2.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, MessageBean.class, listener);
    }

    public void userInfoUpdate(ResultListener<UserExBean> listener) {
        ApiParams apiParams = new ApiParams(API_USER_INFO_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserExBean.class, listener);
    }


    /**
     * Unlike the other four methods, this one never calls setSessionRequire(true), so the request
     * goes out with whatever session setting ApiParams has by default.
     */
    public void cameraFirmwareVersionCheck(String productId, String devId, String version, ResultListener<CameraFirmwareVersionBean> listener) {
        ApiParams apiParams = new ApiParams(API_CAMERA_FIRMWARE_VERSION_CHECK, "1.0");
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("version", version);
        asyncRequest(apiParams, CameraFirmwareVersionBean.class, listener);
    }

    /**
     * The API name is written inline rather than as a constant. The response is parsed into a raw
     * fastjson JSONObject, leaving field extraction to the listener.
     */
    public void queryDevInfo(String devId, ResultListener<JSONObject> listener){
        ApiParams apiParams = new ApiParams("tuya.m.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId",devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

}
