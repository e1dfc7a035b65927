/*
 * Handles AI detection settings for one device. On construction it picks a cloud camera the same
 * way BaseCloudModel does. It then sends the config query, the per-event switch and the master AI
 * switch to that camera under the stored device id. Results come back only through the callbacks
 * passed in; when no camera exists, each call logs and returns without ever invoking its callback.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.fisheye.sdk.EapilCloudPlayer;
import com.calverex.smart.ipc.panel.api.cloud.ICameraAICloudDetectConfigView;
import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraAICloudPresenter {

    private ICameraAICloudDetectConfigView mCloudAIConfigView;

    private String mDevId;

    private IThingCloudCamera cloudCamera;

    public CameraAICloudPresenter(String devId, ICameraAICloudDetectConfigView cameraView) {
        // Stored before the bean lookup, because initCloudCamera reads it.
        mDevId = devId;
        mCloudAIConfigView = cameraView;
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // A missing device finishes the camera screen and leaves cloudCamera null, so every later
        // call only logs.
        if (deviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        int sdkProviderType = CameraConstant.getsdkProvider(deviceBean.getSkills());
        // Provider 2 with the half-fisheye UI name tries the fisheye player first, and any
        // construction or cast failure falls back to the factory. Unlike BaseCloudModel, no
        // provider value is kept afterwards.
        if (sdkProviderType == 2) {
            if (!TextUtils.isEmpty(deviceBean.getUiName()) && "singleHalfFisheyeCamera".equals(deviceBean.getUiName())) {
                try {
                    cloudCamera = (IThingCloudCamera) EapilCloudPlayer.class.getConstructor().newInstance();
                } catch (Exception e) {
                    cloudCamera = initCloudCamera();
                }
            } else {
                cloudCamera = initCloudCamera();
            }
        } else {
            cloudCamera = initCloudCamera();
        }
    }

    private IThingCloudCamera initCloudCamera() {
        return UICameraFactory.createCloudCamera(mDevId);
    }

    /*----------------AI 相关检测接口-----------------------**/
    public void queryAITagList(IThingResultCallback<AIDetectConfigBean> callBack) {
        // With no camera the callback is never called, so a caller waiting on it gets no answer.
        if (cloudCamera == null) {
            L.c("CameraAICloudPresenter", "queryAITagList mCloudCamera null");
            return;
        }
        cloudCamera.queryAIDetectConfig(mDevId, callBack);
    }

    public void updateAIDetectEventSwitch(String eventItemType, int enableSwitch, IThingResultCallback<Boolean> callBack) {
        if (cloudCamera == null) {
            L.c("CameraAICloudPresenter", "updateAIDetectEventSwitch mCloudCamera null");
            return;
        }
        // eventItemType and enableSwitch are passed to the camera exactly as given.
        cloudCamera.enableAIDetectEventType(mDevId, eventItemType, enableSwitch, callBack);
    }

    //ai功能总开关
    public void updateAIDetectSwitch(boolean enable, IThingResultCallback<Boolean> callBack) {
        if (cloudCamera == null) {
            L.c("CameraAICloudPresenter", "updateAIDetectSwitch mCloudCamera null");
            return;
        }
        cloudCamera.enableAIDetect(mDevId, enable, callBack);
    }
}
