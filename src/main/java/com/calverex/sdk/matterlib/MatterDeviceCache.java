package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Matter devices of the home that this phone commissioned or learned of, by device id. */
public final class MatterDeviceCache {
    private static final MatterDeviceCache INSTANCE = new MatterDeviceCache();
    private final Map<String, ThingMatterDeviceBean> devices = new ConcurrentHashMap<>();

    public static MatterDeviceCache getInstance() {
        return INSTANCE;
    }

    public ThingMatterDeviceBean getMatterDeviceBean(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    public void putMatterDeviceBean(ThingMatterDeviceBean bean) {
        if (bean != null && bean.getDevId() != null) {
            devices.put(bean.getDevId(), bean);
        }
    }
}
