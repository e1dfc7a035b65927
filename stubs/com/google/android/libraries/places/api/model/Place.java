// Stand-in for a place-search SDK (its registry is not reachable): a server; no place service is reachable, so every search fails.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A found place; only its position is asked for. */
public final class Place {
    public enum Field {
        LAT_LNG
    }

    private final LatLng latLng;

    Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
