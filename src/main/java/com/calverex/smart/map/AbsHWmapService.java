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

import java.util.List;

/**
 * Reduced map service contract: it offers fragment and view map models and reverse geocoding, but
 * no address search model factory.
 */
public abstract class AbsHWmapService extends MicroService {
    /**
     * create a MapModel instance：{@link IMapModel}
     *
     * @param context HostContext
     * @param safeHandler handler
     * @return {@link IMapModel}
     */
    public abstract IMapModel<Fragment> createFragmentMapModel(Context context, SafeHandler safeHandler);

    /**
     * create a MapModel instance: {@link IMapModel}
     *
     * @param context HostContext
     * @param safeHandler handler
     * @return {@link IMapModel}
     */
    public abstract IMapModel<View> createViewMapModel(Context context, SafeHandler safeHandler);

    /**
     * reversed geocoding
     * @param activity activity
     * @param points lat and lon
     * @param listener listener contains the resolved address from given raw data
     */
    public abstract void reverseGeocode(Activity activity, List<ThingLatLonPoint> points, OnThingGeocodeSearchListener listener);
}
