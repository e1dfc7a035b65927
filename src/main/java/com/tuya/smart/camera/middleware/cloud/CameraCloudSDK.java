/*
 * Public entry point for cloud-storage queries. Each request method takes the CloudManager
 * singleton and wraps the caller's callback in a typed callback, then in a wrapper. It hands the
 * request to cloudManager.business, and results arrive later through the callback. onDestroy tears
 * down the business and the three static caches and drops the static instance reference.
 */
package com.tuya.smart.camera.middleware.cloud;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.android.base.ApiParams;
import com.tuya.smart.android.camera.sdk.annotation.OpenApi;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.tuya.smart.camera.middleware.CloudStorageCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import unnamed.BuyStorageCallback;
import unnamed.CloudInfoCallback;
import unnamed.CloudInfoWrapper;
import unnamed.CloudManager;
import unnamed.CloudStoreResult;
import unnamed.MediaCountCallback;
import unnamed.MediaCountWrapper;
import unnamed.MotionCallback;
import unnamed.MotionWrapper;
import unnamed.TimeLineCallback;
import unnamed.TimeLineWrapper;
import unnamed.TimeUtils;

@Keep
public class CameraCloudSDK {


    @Deprecated
    public void buyCloudStorage(Context context, DeviceBean deviceBean, String devId, CloudStorageCallback callback) {
        // Queries the domain of the cloud storage purchase page under the bizCode
        // "cloud_camera_store" and needs a session. The reply is parsed as a list of
        // CloudStoreResult and handed to BuyStorageCallback, which also holds the device and its
        // id.
        CloudManager cloudManager = CloudManager.getInstance();
        Business business = cloudManager.business;
        BuyStorageCallback buyStorageCallback = new BuyStorageCallback(cloudManager, callback, deviceBean, devId);
        // 查询云存储购买页所在的域名
        ThingApiParams params = new ApiParams("tuya.ia.app.domain.query", "1.0");
        params.putPostData("bizCode", "cloud_camera_store");
        params.setSessionRequire(true);
        business.asyncArrayList(params, CloudStoreResult.class, buyStorageCallback);
    }

    /**
     * 云存储设置获取
     */
    @OpenApi
    public void getCameraCloudInfo(DeviceBean deviceBean, ICloudCacheManagerCallback callback) {
        CloudManager cloudManager = CloudManager.getInstance();
        // With a null deviceBean, no request is sent and the callback is never called.
        if (deviceBean != null) {
            String uuid = deviceBean.getUuid();
            String productId = deviceBean.getProductId();
            CloudInfoCallback cloudInfoCallback = new CloudInfoCallback(cloudManager, callback, deviceBean);
            cloudManager.business.requestCloudInfo(uuid, productId, new CloudInfoWrapper(cloudManager, cloudInfoCallback));
        }
    }


    /**
     * 视频云存储时，根据月份获取月视图数据
     *
     * @param devId    设备 id
     * @param date     日期
     * @param callback 结果回调
     */
    @OpenApi
    public void getCloudMediaCount(String devId, String date, ICloudCacheManagerCallback callback) {
        CloudManager cloudManager = CloudManager.getInstance();
        // The date is normalised by TimeUtils before it is sent. The callback keeps devId for the
        // reply.
        String formattedDate = TimeUtils.normalizeDate(date);
        MediaCountCallback mediaCountCallback = new MediaCountCallback(cloudManager, callback, devId);
        cloudManager.business.requestMediaCount(devId, formattedDate, new MediaCountWrapper(cloudManager, mediaCountCallback));
    }


    /**
     * 时间轴方式 获取时间段数据
     *
     * @param devId     设备 id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param callback  结果回调
     */
    @OpenApi
    public void getTimeLineInfoByTimeSlice(String devId, String startTime, String endTime, ICloudCacheManagerCallback callback) {
        CloudManager cloudManager = CloudManager.getInstance();
        TimeLineCallback timeLineCallback = new TimeLineCallback(cloudManager, callback, devId);
        // startTime and endTime are passed on as strings without conversion.
        cloudManager.business.requestTimeLineInfoByTimeSlice(devId, startTime, endTime, new TimeLineWrapper(cloudManager, timeLineCallback));
    }

    /**
     * 时间轴方式 获取事件片段
     *
     * @param devId  设备 id
     * @param index  页码
     * @param size   条数
     * @param type   事件类型
     * @param dayNum 日期
     */
    @OpenApi
    public void getMotionDetectionByTimeSlice(String devId, String index, String size, int type, int dayNum, ICloudCacheManagerCallback callback) {
        CloudManager cloudManager = CloudManager.getInstance();
        MotionCallback motionCallback = new MotionCallback(cloudManager, callback);
        // index and size are passed as strings, type and dayNum as ints, all unchanged. Unlike the
        // other callbacks, this one is not given the device id.
        cloudManager.business.requestMotionDetectionByTimeSlice(devId, index, size, type, dayNum, new MotionWrapper(cloudManager, motionCallback));
    }

    @OpenApi
    public void onDestroy() {
        // The business must be taken from the instance before the instance is cleared. Clearing
        // the caches stops stale per-device data from serving the next session.
        CloudManager.getInstance().business.onDestroy();
        CloudManager.deviceInfoCache.clear();
        CloudManager.mediaCountCache.clear();
        CloudManager.timeLineCache.clear();
        CloudManager.instance = null;
    }
}
