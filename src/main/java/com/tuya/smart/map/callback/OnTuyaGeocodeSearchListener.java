package com.tuya.smart.map.callback;

import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

/**
 * 逆地理编码地址
 */
public interface OnTuyaGeocodeSearchListener {


    /**
     * Called with the resolved addresses for the requested points.
     */
    void onGeocodeSucceeded(List<TuyaLatLonAddress> tuyaLatLonAddressList);

    void onGeocodeFailed();
}
