/*
 * Supplies a custom info window for Google map markers: for each marker it fills the shared
 * IInfoWindowView with the marker's title and snippet, links the model's marker found by the same
 * id, and returns that view.
 */
package com.calverex.smart.map.google.view;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

public class DefaultInfoWindow implements GoogleMap.InfoWindowAdapter {

    private IInfoWindowView infoWindowView;
    private IMapModel mapModel;

    public DefaultInfoWindow(IInfoWindowView infoWindowView, IMapModel mapModel) {
        this.infoWindowView = infoWindowView;
        this.mapModel = mapModel;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Consulted only when getInfoWindow returns null; null here then leaves the default
        // window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindowView != null) {
            infoWindowView.setInfo(marker.getTitle(), marker.getSnippet());
            infoWindowView.setMarker(mapModel.findMarkerById(marker.getId()));
        }
        return infoWindowView.getView();
    }
}
