/*
 * Manages geofences: adding one from a location at an index, adding a list, removing one by
 * request id or removing all, and counting them. Single adds and removals report through a status
 * listener.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.map.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.List;

public interface ITuyaGeoFenceOperate {
    void addGeoFence(int index, LocationInfo locationInfo, OnTuyaGeoFenceStatusListener onTuyaGeoFenceStatusListener);

    void addAllGeoFence(List<TuyaGeoFence> list);

    void removeGeoFence(String requestId, OnTuyaGeoFenceStatusListener mOnTuyaGeoFenceStatusListener);

    void removeAllGeoFence(OnTuyaGeoFenceStatusListener mOnTuyaGeoFenceStatusListener);

    int getGeoFenceCount();
}
