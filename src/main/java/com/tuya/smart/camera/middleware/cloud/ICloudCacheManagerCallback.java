/*
 * Callbacks through which CameraCloudSDK's cloud requests report back. Each method receives one
 * kind of parsed result (tags, permission, day list, secret, time ranges, time pieces or a status
 * type), and failures arrive through onError as an int.
 */
package com.tuya.smart.camera.middleware.cloud;

import androidx.annotation.Keep;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

/**
 * 云端缓存管理器回调
 */
@Keep
public interface ICloudCacheManagerCallback {
    public void getCloudConfigDataTags(String tags);
    public void getAuthorityGet(String allowType);

    public void getCloudDayList(List<CloudDayBean> dayList);

    public void getCloudSecret(String secret);

    public void getMotionDetectionByTimeSlice(List<TimeRangeBean> timeRangeList);

    public void getTimePieceInfoByTimeSlice(List<TimePieceBean> timePieceList);

    void getCloudStatusSuccess(int type);

    public void onError(int errorType);
}
