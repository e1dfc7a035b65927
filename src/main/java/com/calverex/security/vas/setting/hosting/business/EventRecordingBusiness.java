/*
 * Sends the event-recording and sensor-to-camera linkage requests for one owner. Each method
 * builds an ApiParams from an API name and version 1.0 and tags it with the owner id through
 * setGid. It adds any body fields with putPostData, then passes the params to an inherited async
 * helper. The helper also receives the class the reply is parsed into and the caller's listener.
 * The class holds no fields, so the methods share no state and can be called in any order.
 */
package com.calverex.security.vas.setting.hosting.business;

import com.calverex.security.vas.setting.hosting.business.bean.CameraStatusBean;
import com.calverex.security.vas.setting.hosting.business.bean.SensorBean;
import com.calverex.security.vas.setting.hosting.camera.bean.HostingResultBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件录像、联动传感器请求类
 */
public class EventRecordingBusiness extends Business {

    /**
     * 获取云录服务套餐下的可录制的摄像头数量
     */
    public void queryCameraList(Long ownerId, ResultListener<HostingResultBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.hosting.camera.list","1.0");
        apiParams.setGid(ownerId);
        asyncRequest(apiParams, HostingResultBean.class, listener);
    }

    /**
     * 获取云录服务套餐下的传感器数量
     */
    public void querySensorMap(Long ownerId,ResultListener<Map<String,SensorBean>> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.hosting.sensor.list","1.0");
        apiParams.setGid(ownerId);
        // asyncHashMap is given SensorBean.class as the value type, matching the listener's
        // Map<String,SensorBean>, whose keys are strings.
        asyncHashMap(apiParams, SensorBean.class,listener);
    }

    /**
     * 获取传感器绑定的摄像头列表
     * @param deviceId 传感器的devId
     */
    public void queryCameraBySensor(Long ownerId,String deviceId,ResultListener<SensorBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.sensor.camera.list","1.0");
        apiParams.setGid(ownerId);
        apiParams.putPostData("deviceId",deviceId);
        asyncRequest(apiParams, SensorBean.class,listener);
    }

    /**
     * 获取摄像头绑定状态
     * @param cameraIds 摄像头列表
     */
    public void queryCameraBindList(Long ownerId,List<String> cameraIds,ResultListener<ArrayList<String>> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.sensor.camera.bind.list","1.0");
        apiParams.setGid(ownerId);
        // The whole id list is posted as one value under cameraIds, and the reply is read as a
        // list of strings.
        apiParams.putPostData("cameraIds",cameraIds);
        asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * 传感器绑定摄像头
     * @param deviceId 传感器id
     * @param actionInfos 摄像头联动信息列表
     */
    public void linkSensor(Long ownerId, String deviceId, ArrayList<CameraStatusBean> actionInfos, ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.sensor.link","1.0");
        apiParams.setGid(ownerId);
        apiParams.putPostData("deviceId",deviceId);
        // actionInfos uses the same element type, CameraStatusBean, that SensorBean.getActionInfos
        // returns from queryCameraBySensor.
        apiParams.putPostData("actionInfos",actionInfos);
        asyncRequest(apiParams, String.class,listener);
    }

    /**
     * 更新传感器关联的摄像头信息
     */
    public void updateSensorCamera(long ownerId, String cameraInfos, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams("thing.m.security.service.sensor.camera.update", "1.0");
        params.setGid(ownerId);
        // Unlike linkSensor, the camera data is posted as one pre-built string, and ownerId here
        // is a primitive long rather than a Long.
        params.putPostData("cameraInfos", cameraInfos);
        asyncRequest(params, Boolean.class, listener);
    }

}
