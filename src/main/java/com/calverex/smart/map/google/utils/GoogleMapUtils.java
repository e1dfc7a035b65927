package com.calverex.smart.map.google.utils;

import com.google.android.gms.maps.model.LatLng;
import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** Conversions between the app's map points and the Google map's. */
public final class GoogleMapUtils {

    private GoogleMapUtils() {
    }

    /** The points as LatLng, in their order; null gives an empty list. */
    public static List<LatLng> toLatLngList(List<ThingLatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (ThingLatLonPoint point : points) {
                list.add(new LatLng(point.latitude, point.longitude));
            }
        }
        return list;
    }
}
