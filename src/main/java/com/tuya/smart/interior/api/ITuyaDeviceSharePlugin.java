package com.tuya.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;

import java.util.List;

/**
 * Sharing plugin. Both list calls return their results asynchronously through the callback.
 */
public interface ITuyaDeviceSharePlugin {

    public IThingHomeDeviceShare getShareInstance();

    public void getShareList(final ITuyaResultCallback<List<DeviceRespBean>> callback);

    public void getGroupShareList(final ITuyaResultCallback<List<GroupRespBean>> callback);
}
