/*
 * Supplies the Fragment-based map model for each provider, so getView on this presenter returns a
 * Fragment. Each factory runs inside the BaseMapPresenter constructor and hands the inherited
 * context and mHandler to the service's createFragmentMapModel.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IMapView;

import org.jetbrains.annotations.NotNull;

public class MapFragmentPresenter extends BaseMapPresenter<Fragment> {
    public MapFragmentPresenter(Context context, IMapView mapView) {
        super(context, mapView);
    }

    @Override
    public IMapModel<Fragment> createGoogleMapModel(@NonNull @NotNull AbsGoogleMapService absGoogleMapService) {
        // Runs before this class's constructor body, so it relies only on inherited fields; any
        // field this class declared would still hold its default value here.
        return absGoogleMapService.createFragmentMapModel(context, mHandler);
    }

    @Nullable
    @Override
    public IMapModel<Fragment> createHuaweiMapModel(@NonNull AbsHWmapService absHWmapService) {
        return absHWmapService.createFragmentMapModel(context, mHandler);
    }

    @Override
    public IMapModel<Fragment> createAmapModel(@NonNull @NotNull AbsAmapService absAmapService) {
        return absAmapService.createFragmentMapModel(context, mHandler);
    }


}
