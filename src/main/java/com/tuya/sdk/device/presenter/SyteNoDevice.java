package com.tuya.sdk.device.presenter;

import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.device.DevListCacheManagerProvider;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.Map;

/**
 * The device SDK's device entry of the presenters: a group read again from the cloud (its record,
 * its product's schema and its devices) through the data cache manager, which keeps what it reads;
 * a held device's cloud record and its product's data points by code; listeners of the channel's
 * parsed messages, kept by the device plug-in's device list.
 */
public class SyteNoDevice {
    private static final SyteNoDevice INSTANCE = new SyteNoDevice();

    private final TuyaDataCacheManager dataCacheManager = new TuyaDataCacheManager();

    public static SyteNoDevice getInstance() {
        return INSTANCE;
    }

    public void queryGroup(long groupId, ITuyaDataCallback<GroupBean> callback) {
        dataCacheManager.getGroup(groupId, callback);
    }

    public DeviceRespBean getDevRespBean(String devId) {
        return DevListCacheManagerProvider.getInstance().getDevRespBean(devId);
    }

    public Map<String, SchemaBean> getDpCodeSchemaMap(String devId) {
        return dataCacheManager.getDpCodeSchemaMap(devId);
    }

    public <T> void registerDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            plugin.getFenriRaDeviceInstance().registerDeviceMqttListener(clazz, listener);
        }
    }

    public <T> void unRegisterDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            plugin.getFenriRaDeviceInstance().unRegisterDeviceMqttListener(clazz, listener);
        }
    }
}
