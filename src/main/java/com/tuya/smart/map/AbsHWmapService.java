/*
 * Abstract MicroService whose subclasses supply two operations: a Fragment-typed IMapModel built
 * from a Context and SafeHandler, and a geocode search over TuyaLatLonPoint values reported to
 * OnTuyaGeocodeSearchListener. Unlike AbsAmapService it declares no address-search model.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.calverex.smart.map.mvp.model.IMapModel;

import java.util.List;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHWmapService extends MicroService {

    public abstract IMapModel<Fragment> createMapModel(Context context, SafeHandler handler);

    public abstract void startGeocodeSearch(Activity activity,
                                            List<TuyaLatLonPoint> tuyaLatLonPoints,
                                            OnTuyaGeocodeSearchListener onGeocodeSearchListener);
}
