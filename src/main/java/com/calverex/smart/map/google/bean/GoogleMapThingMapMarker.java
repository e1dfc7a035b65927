/*
 * Wraps one Google Maps Marker behind the IThingMapMarker interface. addMarker must run first: it
 * creates the marker on the map, stores the options and sets the info window. update re-applies
 * icon, position, anchor and rotation to the live marker. Once removed, the marker is never
 * touched again. The options' flat flag decides whether the info window is shown or hidden after
 * both add and update. Before addMarker, getters return "" or null and setTag does nothing.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;

/**
 * @description 参数可更新
 */
public class GoogleMapThingMapMarker implements IThingMapMarker {
    /**
     * Null until addMarker runs. isRemoved only ever goes from false to true.
     */
    private Marker     marker;
    private ThingMapMarkerOptions markerOptions;
    private boolean    isRemoved;

    public GoogleMapThingMapMarker addMarker(GoogleMap aMap, ThingMapMarkerOptions thingMapMarkerOptions) {
        MarkerOptions options = new MarkerOptions();
        // Rotation is mirrored, so an input of 30 is drawn as 330 and an input of 0 as 360.
        options = options.anchor(thingMapMarkerOptions.anchorU, thingMapMarkerOptions.anchorV)
            .icon(BitmapDescriptorFactory.fromBitmap(thingMapMarkerOptions.icon))
            .rotation(360 - thingMapMarkerOptions.rotation)
            .position(new LatLng(thingMapMarkerOptions.latitude, thingMapMarkerOptions.longitude))
            .title(thingMapMarkerOptions.title)
            .snippet(thingMapMarkerOptions.snippet);
        marker = aMap.addMarker(options);
        markerOptions = thingMapMarkerOptions;

        // Must come after both marker and markerOptions are set, since updateInfoWindow reads
        // both.
        updateInfoWindow();

        return this;
    }

    @Override
    public String getId() {
        return marker != null ? marker.getId() : "";
    }

    @Override
    public Object getTag() {
        return marker != null ? marker.getTag() : null;
    }

    @Override
    public ThingMapMarkerOptions getThingMapMarkerOptions() {
        return markerOptions;
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // The latch makes repeated remove calls no-ops.
        if (!isRemoved) {
            if (marker != null) {
                marker.remove();
            }
            isRemoved = true;
        }
    }

    @Override
    public void setTag(Object o) {
        if (marker != null) {
            marker.setTag(o);
        }
    }

    @Override
    public void update(ThingMapMarkerOptions thingMapMarkerOptions) {
        // The new options are stored even after removal, so getThingMapMarkerOptions always
        // returns the latest ones passed in.
        this.markerOptions = thingMapMarkerOptions;
        if (!isRemoved) {
            if (marker != null) {
                // A null icon keeps the marker's current icon instead of clearing it.
                if (thingMapMarkerOptions.icon != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(thingMapMarkerOptions.icon));
                }
                marker.setPosition(new LatLng(thingMapMarkerOptions.latitude, thingMapMarkerOptions.longitude));
                marker.setAnchor(thingMapMarkerOptions.anchorU, thingMapMarkerOptions.anchorV);
                // As in addMarker, the rotation is mirrored as 360 minus the value.
                marker.setRotation(360 - thingMapMarkerOptions.rotation);
                updateInfoWindow();
            }
        }
    }

    private void updateInfoWindow() {
        // Show/hide info window based on flat property
        if (markerOptions.flat) {
            marker.showInfoWindow();
        } else {
            marker.hideInfoWindow();
        }
    }
}
