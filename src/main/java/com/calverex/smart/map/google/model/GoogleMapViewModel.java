/*
 * Hosts a Google map in a MapView built from the given context and returned as the map view.
 * initMap asks the MapView for the map asynchronously, with this model as callback, only once the
 * base model accepts the config. The MapView keeps its own saved state in a nested bundle under
 * "MapViewBundleKey" inside the host's bundle.
 */
package com.calverex.smart.map.google.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.MapView;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.inter.MapInitConfig;

public class GoogleMapViewModel extends BaseGoogleMapModel<View> {

    private final MapView mapView;

    public GoogleMapViewModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.mapView = new MapView(context);
    }

    @Override
    public View getMapView() {
        return mapView;
    }

    @Override
    public boolean initMap(MapInitConfig config) {
        if (super.initMap(config)) {
            mapView.getMapAsync(this);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (mapView != null) {
            Bundle mapViewBundle = null;
            if (bundle != null) {
                // Reads the same nested bundle that onSaveInstanceState fills; with no saved state
                // the MapView is created from null.
                mapViewBundle = bundle.getBundle("MapViewBundleKey");
            }
            mapView.onCreate(mapViewBundle);
        }
    }

    @Override
    public void onDestroy() {
        // Pause and destroy reach the MapView before the base model, while create, resume,
        // low-memory and save run the base first.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mapView != null) {
            Bundle mapViewBundle = bundle.getBundle("MapViewBundleKey");
            // On the first save the nested bundle is created and attached, so what the MapView
            // writes stays in the outer bundle.
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                bundle.putBundle("MapViewBundleKey", mapViewBundle);
            }
            mapView.onSaveInstanceState(mapViewBundle);
        }
    }
}
