package com.tuya.smart.ipc.ap.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.ap.bean.APBean;

/**
 * The camera's own hotspot (AP mode): its state and settings are the camera's "ipc_ap_mode" data
 * point, a JSON object of the APBean's fields. Starting or stopping the hotspot publishes the bean
 * set last; the result comes to the presenter's handler as MSG_AP_CONFIG.
 */
public class CameraAPModel extends BaseMqttModel implements ICameraAPModel {
    public static final String DP_AP_MODE = "ipc_ap_mode";
    public static final int MSG_AP_CONFIG = 4001;

    private APBean apBean;

    public CameraAPModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mMQTTCamera.register();
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void setApBean(APBean apBean) {
        this.apBean = apBean;
    }

    /** The bean set last, else the camera's last reported "ipc_ap_mode"; null when it reported none. */
    @Override
    public APBean getApBean() {
        if (apBean == null && mMQTTCamera != null) {
            apBean = mMQTTCamera.queryValueByDPCode(DP_AP_MODE, APBean.class);
        }
        return apBean;
    }

    @Override
    public void startApConfig() {
        if (mMQTTCamera == null || apBean == null) {
            resultError(MSG_AP_CONFIG, "-1", "no camera");
            return;
        }
        mMQTTCamera.E3(DP_AP_MODE, JSON.toJSONString(apBean), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(MSG_AP_CONFIG, apBean);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                resultError(MSG_AP_CONFIG, errorCode, errorMsg);
            }
        });
    }

    /** Whether the camera reports its hotspot up (ap_status 1); null when its state is not known. */
    @Override
    public Boolean isApConnected() {
        APBean bean = getApBean();
        return bean == null ? null : bean.getApStatus() == 1;
    }
}
