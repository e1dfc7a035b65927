/*
 * Callback that receives either geofence location data or a failure code with its message.
 */
package com.tuya.smart.nearunlockapi.callback;

import com.calverex.smart.nearunlockapi.bean.MapLocationBean;

public interface GeoFenceInfoCallBack {
    /**
     * 收到到围栏信息回调
     */
    void onLocationReceived(MapLocationBean locationBean);

    /**
     * 失败回调
     */
    void onFail(int code, String errorMsg);
}
