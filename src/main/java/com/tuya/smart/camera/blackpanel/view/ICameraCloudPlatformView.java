package com.tuya.smart.camera.blackpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;

import java.util.List;

import unnamed.CruiseMode;
import unnamed.CruiseTimeType;

/**
 * The black panel's pan-tilt tab: the cruise and tracking switches, the memory points, the camera's
 * cloud storage state (the 2087 codes 10001-10007) with its motion records, and the buttons that
 * work only while the camera can be reached.
 */
public interface ICameraCloudPlatformView {

    void setMovingTrack(boolean on);

    void setCameraCruise(boolean on);

    void setCruiseMode(CruiseMode mode);

    void setCruiseCustomTime(CruiseTimeType type, String time);

    void setFailed();

    void updateCruiseState(String state);

    void btnClickable(boolean clickable);

    void btnPurchaseClickable(boolean clickable);

    void notifyPointList(List<CollectionPointBean> points);

    void showResultToast(CameraCloudPlatformError error);

    void updateCloudMotionLayout(int cloudService);

    void updateMotionRecycleView(String cloudServiceKey, List<TimeRangeBean> timeRanges);

    void disMissCloudTip();
}
