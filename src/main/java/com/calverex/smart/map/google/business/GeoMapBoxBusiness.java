/*
 * Geocodes a free-text address through the server API, version 2.0, and hands the parsed list of
 * LocationPoi results asynchronously to the caller's listener.
 */
package com.calverex.smart.map.google.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.map.google.bean.LocationPoi;

import java.util.ArrayList;

public class GeoMapBoxBusiness extends Business {
    public void searchGeocode(String address, String proximity, String country, ResultListener<ArrayList<LocationPoi>> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.app.giscenter.geocoding.search", "2.0");
        apiParams.putPostData("address", address);
        // Country is sent only together with a non-empty proximity; otherwise it is dropped and
        // the request carries the address alone.
        if (!TextUtils.isEmpty(proximity)) {
            apiParams.putPostData("proximity", proximity);
            apiParams.putPostData("country", country);
        }
        asyncArrayList(apiParams, LocationPoi.class, resultListener);
    }
}
