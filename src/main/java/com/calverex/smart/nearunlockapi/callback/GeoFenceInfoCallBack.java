/*
 * Reports a geofence lookup either as a MapLocationBean or as an int code with a message.
 */
package com.calverex.smart.nearunlockapi.callback;

import com.calverex.smart.nearunlockapi.bean.MapLocationBean;

public interface GeoFenceInfoCallBack {
    void onFail(int errorCode, String errorMsg);

    void onGeoFenceInfo(MapLocationBean mapLocationBean);
}
