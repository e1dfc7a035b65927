package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;

import java.util.List;

/**
 * Sharing plugin. Both list calls return their results asynchronously through the callback.
 */
public interface ITuyaDeviceSharePlugin {

    public ITuyaHomeDeviceShare getShareInstance();

    public void getShareList(final ITuyaResultCallback<List<DeviceRespBean>> callback);

    public void getGroupShareList(final ITuyaResultCallback<List<GroupRespBean>> callback);
}
