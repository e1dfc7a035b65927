/*
 * Supplies the View-based map model for each provider, so getView on this presenter returns an
 * android View. Each factory runs inside the BaseMapPresenter constructor and hands the inherited
 * context and mHandler to the service's createViewMapModel.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IMapView;

import org.jetbrains.annotations.NotNull;

public class MapViewPresenter extends BaseMapPresenter<View> {
    public MapViewPresenter(Context context, IMapView mapView) {
        super(context, mapView);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> createGoogleMapModel(@NonNull @NotNull AbsGoogleMapService absGoogleMapService) {
        // Runs before this class's constructor body, so it relies only on inherited fields; any
        // field this class declared would still hold its default value here.
        return absGoogleMapService.createViewMapModel(context, mHandler);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> createHuaweiMapModel(@NonNull AbsHWmapService absHWmapService) {
        return absHWmapService.createViewMapModel(context, mHandler);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> createAmapModel(@NonNull @NotNull AbsAmapService absAmapService) {
        // Used for accounts outside the foreign branch; when no Amap service is found this factory
        // is skipped and the Google one is tried instead.
        return absAmapService.createViewMapModel(context, mHandler);
    }

}
