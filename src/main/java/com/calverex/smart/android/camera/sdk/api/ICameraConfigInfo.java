package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * A camera's configuration as the cloud gives it: the raw JSON and the values read from it. The
 * video segmentation model and the device ability are the camera module's beans.
 */
public interface ICameraConfigInfo {
    String getRawDataJsonStr();

    int getDefaultDefinition();

    float getMaxScaleFactor();

    boolean isSupportPickup();

    boolean isSupportPlaybackDelete();

    boolean isSupportVideoSegmentation();

    boolean isSupportChangeTalkBackMode();

    <T> T getCameraVideoSegmentationModel();

    void queryCameraConfig(String devId, OperationDelegateCallBack callBack);

    void queryCameraConfig(String devId, Business.ResultListener<ICameraConfigInfo> listener);

    <T> void queryDeviceAbility(String devId, IThingDataCallback<T> callback);
}
