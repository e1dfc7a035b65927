package com.calverex.smart.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

import java.util.List;

/**
 * Same map service contract for another provider, declaring two search model factories,
 * createAddressSearchModel and createSearchAddressModel, with identical signatures, so an
 * implementation must supply both.
 */
public abstract class AbsGoogleMapService extends MicroService {
    /**
     * create a MapModel instance：{@link IMapModel}
     *
     * @param context HostContext
     * @param safeHandler handler
     * @return {@link IMapModel}
     */
    public abstract IMapModel<Fragment> createFragmentMapModel(Context context, SafeHandler safeHandler);

    /**
     * create a MapSearchAddressModel instance: {@link IMapSearchAddressModel}
     *
     * @param context HostContext
     * @param safeHandler handler
     * @return {@link com.calverex.smart.map.mvp.model.IMapSearchAddressModel}
     */
    public abstract IMapSearchAddressModel createAddressSearchModel(Context context, SafeHandler safeHandler);

    /**
     * create a MapModel instance：{@link IMapModel}
     *
     * @param context HostContext
     * @param safeHandler handler
     * @return {@link IMapModel}
     */
    public abstract IMapModel<View> createViewMapModel(Context context, SafeHandler safeHandler);

    /**
     * create a MapSearchAddressModel instance: {@link IMapSearchAddressModel}
     *
     * @param context HostContext
     * @param safeHandler handler
     * @return {@link IMapSearchAddressModel}
     */
    public abstract IMapSearchAddressModel createSearchAddressModel(Context context, SafeHandler safeHandler);

    /**
     * reversed geocoding
     * @param activity activity
     * @param points lat and lon
     * @param listener listener contains the resolved address from given raw data
     */
    public abstract void reverseGeocode(Activity activity, List<ThingLatLonPoint> points, OnThingGeocodeSearchListener listener);
}
