/*
 * Gives the home device-share service and fetches shared devices and shared groups. Both fetch
 * methods return nothing, so the lists must be taken in the callback.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;

import java.util.List;

public interface IThingDeviceSharePlugin {

    public IThingHomeDeviceShare getShareInstance();

    public void getShareList(final IThingResultCallback<List<DeviceRespBean>> callback);

    public void getGroupShareList(final IThingResultCallback<List<GroupRespBean>> callback);
}
