/*
 * Creates the map model for this service from the given Context and SafeHandler, and runs geocode
 * lookups. Each geocodeSearch call makes a new GeocodeSearchBusiness and hands it the activity,
 * the points and the listener. Results therefore come back through the listener, not as a return
 * value.
 */
package com.tuya.smart.map.amap;

import android.app.Activity;
import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.AbsAmapService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.calverex.smart.map.mvp.model.IMapModel;

import java.util.List;

import unnamed.AmapModel;
import unnamed.GeocodeSearchBusiness;

public class AmapService extends AbsAmapService {

    @Override
    public IMapModel createMapModel(Context context, SafeHandler handler) {
        AppMethodBeat.i(11270);
        AmapModel amapModel = new AmapModel(context, handler);
        AppMethodBeat.o(11270);
        return amapModel;
    }

    @Override
    public void geocodeSearch(Activity activity, List<TuyaLatLonPoint> geocodeQueryParameterList, OnTuyaGeocodeSearchListener listener) {
        AppMethodBeat.i(11271);
        new GeocodeSearchBusiness().search(activity, geocodeQueryParameterList, listener);
        AppMethodBeat.o(11271);
    }
}
