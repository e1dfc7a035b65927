package com.tuya.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDeviceOperate;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.interior.device.ITuyaDeviceOperate;

/**
 * A device's online state as the older device plug-in hands it out (getDeviceOperate): over one
 * channel as the device's own entry gives it, overall as the newer device plug-in gives it, and a
 * mesh node's cloud state as the mesh plug-in gives it (as the device cache reads it).
 */
public final class DeviceOperateProvider implements ITuyaDeviceOperate {
    private static final DeviceOperateProvider INSTANCE = new DeviceOperateProvider();

    private DeviceOperateProvider() {
    }

    public static DeviceOperateProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean getIsOnline(DeviceBean deviceBean, CommunicationEnum communication) {
        return deviceBean != null && deviceBean.getCommunicationOnline(communication);
    }

    @Override
    public boolean getIsOnline(DeviceBean deviceBean, Boolean isCache) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingDeviceOperate operate = plugin == null ? null : plugin.getDeviceOperate();
        return operate != null && operate.getIsOnline(deviceBean, isCache);
    }

    @Override
    public boolean isTuyaMeshCloudOnline(DeviceBean deviceBean) {
        IThingBlueMeshPlugin meshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return deviceBean != null && meshPlugin != null
                && meshPlugin.getMeshStatusInstance().getMeshDeviceCloudStatus(deviceBean.getMeshId(), deviceBean.getDevId());
    }

    @Override
    public Boolean getIsLocalOnline(DeviceBean deviceBean, Boolean isCache) {
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsLocalOnline());
    }
}
