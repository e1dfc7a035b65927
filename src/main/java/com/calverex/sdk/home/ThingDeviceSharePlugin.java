package com.calverex.sdk.home;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.internal.ThingHomeDeviceShare;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;

import java.util.List;

/**
 * The SDK's device share plugin: the home SDK's sharing. The share lists are called by nothing in
 * the build and name no cloud API in the code, so they answer an error.
 */
public class ThingDeviceSharePlugin extends AbstractComponentService implements IThingDeviceSharePlugin {

    private final ThingHomeDeviceShare share = new ThingHomeDeviceShare();

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public IThingHomeDeviceShare getShareInstance() {
        return share;
    }

    @Override
    public void getShareList(IThingResultCallback<List<DeviceRespBean>> callback) {
        if (callback != null) {
            callback.onError("NOT_SUPPORTED", "not offered by this build");
        }
    }

    @Override
    public void getGroupShareList(IThingResultCallback<List<GroupRespBean>> callback) {
        if (callback != null) {
            callback.onError("NOT_SUPPORTED", "not offered by this build");
        }
    }
}
