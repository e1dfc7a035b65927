/*
 * Supplies the map module with Google-backed reverse geocoding and map model objects. Reverse
 * geocoding hands the points and listener to a new ThingGoogleGeocodeSearch on each call, and
 * every factory method returns a new model bound to the caller's Context and SafeHandler. The two
 * search-address factories build different classes: createSearchAddressModel returns a
 * MapBoxSearchAddressModel, while createAddressSearchModel returns a GoogleMapSearchAddressModel.
 * Map models come in a Fragment form and a View form. The service keeps no state of its own, so
 * calls can come in any order.
 */
package com.calverex.smart.map.google;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.map.google.model.GoogleMapFragmentModel;
import com.calverex.smart.map.google.model.GoogleMapSearchAddressModel;
import com.calverex.smart.map.google.model.GoogleMapViewModel;
import com.calverex.smart.map.google.model.MapBoxSearchAddressModel;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

/**
 * @description Google Map实现
 */
@ThingService
public class GoogleMapService extends AbsGoogleMapService {
    @Override
    public void reverseGeocode(Activity activity, List<ThingLatLonPoint> latLonPoints, OnThingGeocodeSearchListener listener) {
        // A fresh searcher per request means its lastAddress field is never shared between
        // concurrent reverse-geocode calls.
        ThingGoogleGeocodeSearch searcher = new ThingGoogleGeocodeSearch();
        searcher.geocodeAddresses(activity, latLonPoints, listener);
    }

    @Override
    public IMapSearchAddressModel createSearchAddressModel(Context context, SafeHandler handler) {
        // Callers that need the Google-based search model must use createAddressSearchModel below
        // instead.
        return new MapBoxSearchAddressModel(context, handler);
    }

    @Override
    public IMapModel<Fragment> createFragmentMapModel(Context context, SafeHandler handler) {
        return new GoogleMapFragmentModel(context, handler);
    }

    @Override
    public IMapSearchAddressModel createAddressSearchModel(Context context, SafeHandler handler) {
        return new GoogleMapSearchAddressModel(context, handler);
    }

    @Override
    public IMapModel<View> createViewMapModel(Context context, SafeHandler handler) {
        return new GoogleMapViewModel(context, handler);
    }
}
