package com.tuya.sdk.device.presenter;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The device SDK's device entry of the presenters: a group read again from the cloud (its record,
 * its product's schema and its devices) through the data cache manager, which keeps what it reads.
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
}
