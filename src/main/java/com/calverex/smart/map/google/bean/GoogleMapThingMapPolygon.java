/*
 * Wraps one Google Maps Polygon behind IThingMapPolygon. Instances come only from the static
 * initPolygon factory, because the constructor is private. It converts the option points with
 * GoogleMapUtils.toLatLngList and applies stroke color, fill color and stroke width. Every later
 * method checks for a null polygon and forwards the change to the live shape.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.utils.GoogleMapUtils;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;

import java.util.List;

public class GoogleMapThingMapPolygon implements IThingMapPolygon {
    private Polygon polygon;
    private boolean isRemoved;

    private GoogleMapThingMapPolygon(){}

    /**
     * Points, colors and width are read once here. Afterwards only the points and visibility can
     * be changed.
     */
    public static IThingMapPolygon initPolygon(GoogleMap map, ThingMapPolygonOptions polygonOptions){
        PolygonOptions polygonOptions1 = new PolygonOptions();
        GoogleMapThingMapPolygon googleMapThingMapPolygon = new GoogleMapThingMapPolygon();
        googleMapThingMapPolygon.polygon = map.addPolygon(polygonOptions1.addAll(GoogleMapUtils.toLatLngList(polygonOptions.getPoints()))
                .strokeColor(polygonOptions.getStrokeColor())
                .fillColor(polygonOptions.getFillColor())
                .strokeWidth(polygonOptions.getStrokeWidth()));
        return googleMapThingMapPolygon;
    }

    public String getId() {
        return polygon == null ? "" : polygon.getId();
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public boolean isVisible() {
        return polygon != null && polygon.isVisible();
    }

    @Override
    public void remove() {
        // isRemoved becomes true only when a polygon exists, and each call forwards remove again.
        if (polygon != null){
            polygon.remove();
            isRemoved = true;
        }
    }

    public void setPoints(List<ThingLatLonPoint> points) {
        if (polygon != null){
            // Replaces the whole outline rather than adding to it.
            polygon.setPoints(GoogleMapUtils.toLatLngList(points));
        }
    }

    public void visible(boolean visible) {
        if (polygon != null){
            polygon.setVisible(visible);
        }
    }
}
