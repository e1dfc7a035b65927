package com.tuya.smart.camera.camerasdk.bussiness;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.camera.camerasdk.bean.CameraFirmwareVersionBean;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.MessageBean;
import com.tuya.smart.camera.camerasdk.bean.UserExBean;

import java.util.ArrayList;

/**
 * camera 模块的api请求
 */

public class CameraBusiness extends Business {

    private static final String API_REQUEST_CAMERA_INFO = "tuya.m.ipc.config.get";
    private static final String API_MESSAGE_LIST = "tuya.m.msg.list";
    private static final String API_USER_INFO_UPDATE = "tuya.m.user.info.get";
    private static final String API_CLOUD_STORAGE_SERVICED = "tuya.customer.user.instance.served.get";
    private static final String API_CAMERA_FIRMWARE_VERSION_CHECK = "tuya.m.camera.hardware.upgrade.get";

    public CameraBusiness() {
        super();
    }

    /**
     * Each request names an API and version; calls marked session-required need a logged-in user.
     */
    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        ApiParams pxParams = new ApiParams(API_REQUEST_CAMERA_INFO, "1.0");
        pxParams.putPostData("devId", devId);
        pxParams.setSessionRequire(true);
        asyncRequest(pxParams, CameraInfoBean.class, listener);
    }

    /**
     * Version "2.0" of the message list API; the result is parsed as a list of MessageBean.
     */
    public void requestMessageList(ResultListener<ArrayList<MessageBean>> listener) {
        ApiParams pxParams = new ApiParams(API_MESSAGE_LIST, "2.0");
        pxParams.setSessionRequire(true);
        asyncArrayList(pxParams, MessageBean.class, listener);
    }

    public void userInfoUpdate(ResultListener<UserExBean> listener) {
        ApiParams apiParams = new ApiParams(API_USER_INFO_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserExBean.class, listener);
    }

    /**
     * 升级信息查询
     */
    public void cameraFirmwareVersionCheck(String productId, String devId, String version, ResultListener<CameraFirmwareVersionBean> listener) {
        ApiParams apiParams = new ApiParams(API_CAMERA_FIRMWARE_VERSION_CHECK, "1.0");
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("version", version);
        asyncRequest(apiParams, CameraFirmwareVersionBean.class, listener);
    }


    /**
     * The raw JSON is returned without mapping to a bean, so callers must read the fields
     * themselves.
     */
    public void queryDevInfo(String devId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * 查询云存储的服务是否购买
     */
    public void queryCloudStorageServiced(String uuid, String pid, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_SERVICED, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("clientId", pid);
        apiParams.putPostData("instanceId", uuid);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
