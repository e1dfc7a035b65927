/*
 * Static lookups for the Bluetooth manager and operator through the plugin registry, and for a
 * device object by id.
 */
package com.calverex.smart.homepage.light.room.manage.remove;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * 移除设备和分组的工具类
 */
public class DeviceTool {

    public static IThingBleManager getBleManager() {
        IThingBlePlugin service = PluginManager.service(IThingBlePlugin.class);
        // Both Bluetooth getters return null when no Bluetooth plugin service is registered, so
        // callers must check before use.
        return service == null ? null : service.getThingBleManager();
    }

    public static IThingBleOperator getBleOperator() {
        IThingBlePlugin service = PluginManager.service(IThingBlePlugin.class);
        return service == null ? null : service.getThingBleOperator();
    }

    /**
     * 通过设备id获取 device 对象
     */
    public static IThingDevice getDeviceById(String devId) {
        // removeLocalDevice treats a null result here as a device that is already gone.
        return BusinessInjectManager.c().b().getThingDevice(devId);
    }
}
