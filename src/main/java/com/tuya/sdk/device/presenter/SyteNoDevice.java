package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.DevListCacheManagerProvider;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.Map;

/**
 * The device SDK's device entry of the presenters: a group read again from the cloud (its record,
 * its product's schema and its devices) through the data cache manager, which keeps what it reads;
 * a held device's cloud record and its product's data points by code.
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
}
