package com.tuya.smart.camera.ipccamerasdk.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;

/** The older SDK's P2P camera's cloud calls: the camera's configuration and its session's start. */
public interface ICameraBusiness {

    void requestCameraInfo(String devId, Business.ResultListener<CameraInfoBean> listener);

    void requestCameraInfo(String devId, String clientTraceId, Business.ResultListener<CameraInfoBean> listener);

    void requestCameraSessionInit(String devId, String clientTraceId, Business.ResultListener<CameraInfoBean> listener);

    void destroy();
}
