package com.tuya.sdk.device;

import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A gateway, as the older device plug-in makes it (newGatewayInstance): its sub-devices are the
 * held devices under it in the device list cache; it keeps the one listener of its sub-devices.
 */
public class Gateway implements IThingGateway {
    private final String gwId;
    private ISubDevListener listener;

    public Gateway(String gwId) {
        this.gwId = gwId;
    }

    @Override
    public void getSubDevList(IThingDataCallback<List<DeviceBean>> callback) {
        IThingDevListCacheManager cache = DevListCacheManagerProvider.getInstance();
        List<DeviceBean> subDevices = cache == null ? null : cache.getSubDevList(gwId);
        if (callback != null) {
            callback.onSuccess(subDevices == null ? new ArrayList<DeviceBean>() : subDevices);
        }
    }

    @Override
    public void registerSubDevListener(ISubDevListener listener) {
        this.listener = listener;
    }

    @Override
    public void unRegisterSubDevListener() {
        listener = null;
    }
}
