package com.tuya.smart.camera.ipccamerasdk.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;

/**
 * The older SDK's P2P camera's cloud calls. The configuration is the camera SDK's
 * "tuya.m.ipc.config.get" (as the older SDK's other CameraBusiness calls it), with the client's trace
 * id where the caller has one; the session's start asks the same configuration, as no file names a
 * call of its own for it.
 */
public class CameraBusiness extends Business implements ICameraBusiness {

    private static final String API_REQUEST_CAMERA_INFO = "tuya.m.ipc.config.get";

    @Override
    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        requestCameraInfo(devId, null, listener);
    }

    @Override
    public void requestCameraInfo(String devId, String clientTraceId, ResultListener<CameraInfoBean> listener) {
        ApiParams params = new ApiParams(API_REQUEST_CAMERA_INFO, "1.0");
        params.putPostData("devId", devId);
        if (clientTraceId != null) {
            params.putPostData("clientTraceId", clientTraceId);
        }
        params.setSessionRequire(true);
        asyncRequest(params, CameraInfoBean.class, listener);
    }

    @Override
    public void requestCameraSessionInit(String devId, String clientTraceId, ResultListener<CameraInfoBean> listener) {
        requestCameraInfo(devId, clientTraceId, listener);
    }

    @Override
    public void destroy() {
        onDestroy();
    }
}
