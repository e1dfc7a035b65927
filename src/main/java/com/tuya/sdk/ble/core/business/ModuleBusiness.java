package com.tuya.sdk.ble.core.business;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.ThingDevice;
import com.calverex.sdk.device.DevModel;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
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
    public DevModel getDevModel(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin != null ? plugin.getDevModel(ThingBaseSdk.getApplication(), devId) : null;
    }

    public DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        // Reads from the plugin's cached device list (the home data's devices while the plugin
        // keeps no list cache) and makes no network request.
        if (plugin.getDevListCacheManager() == null) {
            return plugin.getDataInstance().getDeviceBean(devId);
        }
        return plugin.getDevListCacheManager().getDev(devId);
    }

    public List<DeviceBean> getDeviceBeanList() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || plugin.getDevListCacheManager() == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDevList();
    }

    public DeviceRespBean getDeviceRespBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || plugin.getDevListCacheManager() == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDevRespBean(devId);
    }

    public List<DeviceRespBean> getDeviceRespBeanList() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || plugin.getDevListCacheManager() == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDevRespBeanList();
    }

    public Map<String, SchemaBean> getSchema(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        DeviceBean bean = getDeviceBean(devId);
        return bean == null ? null : bean.getSchemaMap();
    }

    /**
     * Returns false both when the plugin is missing and when the server is not connected.
     */
    public boolean isServiceConnect() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return false;
        }
        return plugin.getServerInstance().isServerConnect();
    }

    /**
     * The device as the cloud operates it (the device plug-in's own device, not the BLE device that
     * its newDeviceInstance hands out for a single BLE device, which comes back here).
     */
    public IThingDevice newWiFiDeviceIntance(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return new ThingDevice(devId);
    }

    /**
     * When the plugin is missing, the callback gets an error at once and must not be null.
     */
    public void queryDev(String devId, final IThingDataCallback<DeviceBean> callback) {
        IThingDevicePlugin mIThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mIThingDevicePlugin != null) {
            mIThingDevicePlugin.getFenriRaDeviceInstance().queryDev(devId, callback);
        } else {
            callback.onError("error", "something wrong");
        }
    }

    /**
     * Removal goes through a Wi-Fi device instance built for devId. The callback must not be null
     * because the plugin-missing branch calls it.
     */
    public void removeDevice(String devId, final IResultCallback callback) {
        IThingDevicePlugin mIThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mIThingDevicePlugin != null) {
            IThingDevice iTuyaDevice = newWiFiDeviceIntance(devId);
            iTuyaDevice.removeDevice(callback);
        } else {
            callback.onError("error", "something wrong");
        }
    }


    /** Whether the device answers on the local network; false for a device not in the cache. */
    public boolean isLocalOnline(String devId) {
        DeviceBean deviceBean = getDeviceBean(devId);
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsLocalOnline());
    }

    /** The gateway information of a cached device, or null. */
    public HgwBean getCacheHgwBeanByDevId(String devId) {
        DeviceBean deviceBean = getDeviceBean(devId);
        return deviceBean == null ? null : deviceBean.getHgwBean();
    }

    /** A MAC address (a Wi-Fi BSSID) as colon-separated hex, or "" for none. */
    public String getNacString(byte[] mac) {
        if (mac == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (byte b : mac) {
            if (text.length() > 0) {
                text.append(':');
            }
            text.append(String.format("%02x", b & 0xFF));
        }
        return text.toString();
    }
}
