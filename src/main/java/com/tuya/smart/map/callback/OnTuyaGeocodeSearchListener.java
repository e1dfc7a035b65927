/*
 * Receives reverse geocoding results: a list of addresses on success, or a bare failure signal.
 */
package com.tuya.smart.map.callback;

import com.calverex.smart.map.bean.ThingLatLonAddress;

import java.util.List;

/**
 * 逆地理编码地址
 */
public interface OnTuyaGeocodeSearchListener {


    void onGeocodeSucceeded(List<ThingLatLonAddress> tuyaLatLonAddressList);

    void onGeocodeFailed();
}
