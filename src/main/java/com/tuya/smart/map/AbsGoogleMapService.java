/*
 * Abstract MicroService that a map provider subclass fills in with three operations. It creates a
 * Fragment-typed IMapModel from a Context and SafeHandler and runs a geocode search over a list of
 * points, with the outcome reported through OnTuyaGeocodeSearchListener. It also creates an
 * IMapSearchAddressModel.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

import java.util.List;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsGoogleMapService  extends MicroService {

    public abstract IMapModel<Fragment> createMapModel(Context context, SafeHandler handler);

    public abstract void startGeocodeSearch(Activity activity, List<TuyaLatLonPoint> tuyaLatLonPoints, OnTuyaGeocodeSearchListener onGeocodeSearchListener);

    public abstract IMapSearchAddressModel createSearchAddressModel(Context context, SafeHandler handler);
}
