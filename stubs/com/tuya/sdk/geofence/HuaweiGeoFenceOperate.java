package com.tuya.sdk.geofence;

import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.calverex.smart.map.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.List;

/**
 * Stand-in for the geofence operator over Huawei's location service (Huawei's location kit is not served
 * here): it registers no fence, so each add and remove fails through its listener and it holds none.
 */
public final class HuaweiGeoFenceOperate implements ITuyaGeoFenceOperate {
    private static final HuaweiGeoFenceOperate INSTANCE = new HuaweiGeoFenceOperate();

    private HuaweiGeoFenceOperate() {
    }

    public static HuaweiGeoFenceOperate getInstance() {
        return INSTANCE;
    }

    @Override
    public void addGeoFence(int index, LocationInfo locationInfo, OnTuyaGeoFenceStatusListener listener) {
        fail(listener);
    }

    @Override
    public void addAllGeoFence(List<TuyaGeoFence> list) {
    }

    @Override
    public void removeGeoFence(String requestId, OnTuyaGeoFenceStatusListener listener) {
        fail(listener);
    }

    @Override
    public void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener) {
        fail(listener);
    }

    @Override
    public int getGeoFenceCount() {
        return 0;
    }

    private static void fail(OnTuyaGeoFenceStatusListener listener) {
        if (listener != null) {
            listener.onFail(new IllegalStateException("Huawei's location service is not available"));
        }
    }
}
