package com.tuya.smart.camera.middleware.p2p;

import androidx.annotation.Keep;

import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;

/**
 * A camera data call back.
 */
@Keep
public interface ICameraConfig {
    /**
     * Call back when a camera request success!!!
     *
     * @param bizResponse   request response info
     * @param configBean    config info bean
     * @param bizErrMessage message;
     */
    void onSuccess(BusinessResponse bizResponse, ConfigCameraBean configBean, String bizErrMessage);

    /**
     * Call back when a camera request failure.
     *
     * @param bizResponse   request failure info
     * @param configBean    config info bean
     * @param bizErrMessage request's message.
     */
    void onFailure(BusinessResponse bizResponse, ConfigCameraBean configBean, String bizErrMessage);

}
