/*
 * Hosts a Google map in a SupportMapFragment and returns that fragment as the map view. initMap
 * lets the base model accept the config before asking the fragment for the map asynchronously,
 * with this model as the ready callback. Each lifecycle call runs the base model first and then
 * the fragment.
 */
package com.calverex.smart.map.google.model;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.inter.MapInitConfig;

public class GoogleMapFragmentModel extends BaseGoogleMapModel<Fragment> {

    /**
     * Created along with the model and never replaced, so getMapView hands out the same fragment
     * on every call.
     */
    private final SupportMapFragment mapFragment = new SupportMapFragment();

    public GoogleMapFragmentModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public Fragment getMapView() {
        return mapFragment;
    }

    @Override
    public boolean initMap(MapInitConfig config) {
        // The map is requested only when the base accepts the config; on false the fragment gets
        // no request.
        if (super.initMap(config)) {
            mapFragment.getMapAsync(this);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from the forwarded destroy, low-memory and pause calls are printed and
        // swallowed, so they never reach the caller; resume and save-state forward without this
        // guard.
        try {
            if (mapFragment != null) {
                mapFragment.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (mapFragment != null) {
                mapFragment.onLowMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mapFragment != null) {
                mapFragment.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapFragment != null) {
            mapFragment.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mapFragment != null) {
            mapFragment.onSaveInstanceState(bundle);
        }
    }
}
