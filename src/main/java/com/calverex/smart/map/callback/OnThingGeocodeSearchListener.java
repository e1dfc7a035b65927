package com.calverex.smart.map.callback;

import com.calverex.smart.map.bean.ThingLatLonAddress;

import java.util.List;

/**
 * Answer of a reverse geocoding: the addresses of the requested points, or an error.
 */
public interface OnThingGeocodeSearchListener {

    void onThingRegeocodeSearched(List<ThingLatLonAddress> latLonAddressList);

    void onThingRegeocodeError();
}
