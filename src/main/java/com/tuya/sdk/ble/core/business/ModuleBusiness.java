package com.tuya.sdk.ble.core.business;

import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * @name ModuleBusiness
 * @description 集合设备插件相关api
 */

public enum ModuleBusiness {
    /**
     * Single enum constant used as a singleton facade over the device plugin.
     */
    INSTANCE;

    /**
     * Every method looks up the plugin on each call. When the plugin is absent, getters return
     * null (or false), so callers must handle that.
     */
    public IDevModel getDevModel(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin != null ? plugin.getDevModel(ThingBaseSdk.getApplication(), devId) : null;
    }

    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        // Reads from the plugin's cached device list and makes no network request.
        return plugin.getDevListCacheManager().getDev(devId);
    }

    public List<DeviceBean> getDeviceBeanList() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDevList();
    }

    public DeviceRespBean getDeviceRespBean(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDevRespBean(devId);
    }

    public List<DeviceRespBean> getDeviceRespBeanList() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDevRespBeanList();
    }

    public Map<String, SchemaBean> getSchema(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getSyteNoDeviceInstance().getSchema(devId);
    }

    /**
     * Returns false both when the plugin is missing and when the server is not connected.
     */
    public boolean isServiceConnect() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return false;
        }
        return plugin.getServerInstance().isServerConnect();
    }

    public IThingDevice newWiFiDeviceIntance(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.newWiFiDeviceInstance(devId);
    }

    /**
     * Uses the home id from TuyaBleManager. When the plugin is missing, the callback gets an error
     * at once and must not be null.
     */
    public void queryDev(String devId, final ITuyaDataCallback<DeviceBean> callback) {
        ITuyaDevicePlugin mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (mITuyaDevicePlugin != null) {
            mITuyaDevicePlugin.getSyteNoDeviceInstance().queryDev(TuyaBleManager.INSTANCE.getHomeId(), devId, callback);
        } else {
            callback.onError("error", "something wrong");
        }
    }

    /**
     * Removal goes through a Wi-Fi device instance built for devId. The callback must not be null
     * because the plugin-missing branch calls it.
     */
    public void removeDevice(String devId, final IResultCallback callback) {
        ITuyaDevicePlugin mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (mITuyaDevicePlugin != null) {
            IThingDevice iTuyaDevice = mITuyaDevicePlugin.newWiFiDeviceInstance(devId);
            iTuyaDevice.removeDevice(callback);
        } else {
            callback.onError("error", "something wrong");
        }
    }

}
