package com.tuya.sdk.device;

import com.tuya.smart.interior.device.ITuyaDpsUpdateManager;
import com.tuya.smart.interior.device.bean.DpsUpdateInfo;

import java.util.List;

/**
 * The data point cache update that the older device plug-in hands out (getDpsUpdateManager). An
 * update names no device and no data point ({@link DpsUpdateInfo} holds no field), so none
 * changes the cache.
 */
public final class DpsUpdateManagerProvider implements ITuyaDpsUpdateManager {
    private static final DpsUpdateManagerProvider INSTANCE = new DpsUpdateManagerProvider();

    private DpsUpdateManagerProvider() {
    }

    public static DpsUpdateManagerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDpsCache(List<DpsUpdateInfo> list) {
    }
}
