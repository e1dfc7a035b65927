package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;

import java.util.List;

/** The memory point editor: the points, a change made, and the camera's answer to a request. */
public interface ICameraCloudPlatformCollectionEditView {

    void notifyPointList(List<CollectionPointBean> points);

    void showResultToast(CameraCloudPlatformError error);

    void notifyModify();
}
