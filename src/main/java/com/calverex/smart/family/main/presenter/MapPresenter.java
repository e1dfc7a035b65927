package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.utils.ToastUtil;

/**
 * Opens the map page for a family's place and saves a picked place on the home. The map page
 * answers with result code 10001 and the extras lat, lng and address.
 */
public class MapPresenter extends BasePresenter {

    private static final int REQUEST_MAP = 10001;

    private final Activity activity;
    private IMapView view;

    public MapPresenter(Activity activity, IMapView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    /**
     * The map at the phone's position, for a family that has no place yet.
     */
    public void openMap() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting", new Bundle(), REQUEST_MAP));
    }

    /**
     * The map at the family's own place.
     */
    public void gotoMap(FamilyBean family) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_family_location", true);
        bundle.putString("familyName", family.getFamilyName());
        bundle.putLong("homeId", family.getHomeId());
        bundle.putDouble("lat", family.getLat());
        bundle.putDouble("lng", family.getLon());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_location_setting", bundle, REQUEST_MAP));
    }

    /**
     * Saves the place on the home, keeping its name and rooms; the view shows it once saved.
     */
    public void updateFamilyLocation(FamilyBean family, String address, double lat, double lng) {
        ThingHomeSdk.newHomeInstance(family.getHomeId()).updateHome(family.getFamilyName(), lng, lat, address,
                null, false, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(activity, error);
                    }

                    @Override
                    public void onSuccess() {
                        if (view != null) {
                            view.showMap();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
