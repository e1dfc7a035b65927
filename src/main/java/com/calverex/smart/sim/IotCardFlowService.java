/*
 * Decides whether a device should enter the IoT card flow and hands out the logic object that runs
 * that flow. hasIotCard checks that the device plugin is available and that the device is known
 * and not shared. It then delegates to a freshly created IotCardLogic.
 */
package com.calverex.smart.sim;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sim.api.AbsIotCardFlowService;
import com.tuya.smart.sim.api.plugin.IIotCardLogic;
import com.calverex.smart.sim.logic.IotCardLogic;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class IotCardFlowService extends AbsIotCardFlowService {

    @Override
    public boolean hasIotCard(Context context, String deviceId) {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        // With no device plugin registered, the device data cannot be read, so the answer is
        // false.
        if(thingDevicePlugin == null){
            return false;
        }
        // The && chain short-circuits. An unknown deviceId (null bean) or a shared device returns
        // false before any card logic is created.
        DeviceBean deviceBean = thingDevicePlugin.getThingDeviceDataInstance().getDeviceBean(deviceId);
        //不是分享设备，且需要显示卡流程
        return deviceBean != null && !deviceBean.isShare && createCardLogic(context).needShowCardFlow(deviceId);
    }

    @Override
    public IIotCardLogic createCardLogic(Context context) {
        // Returns a new instance on each call, so each caller owns its logic object and its
        // presenter.
        return new IotCardLogic(context);
    }
}
