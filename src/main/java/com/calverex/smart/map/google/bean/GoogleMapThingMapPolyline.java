/*
 * Draws a geodesic Google Maps Polyline and grows it point by point. initPolyline starts the line
 * at one coordinate with the given color, width and style, and keeps a PolylineOptions that
 * collects every point. addPoint adds to that collection and pushes the full list to the drawn
 * line. setPoints restarts the collection from a new list. initPolyline must be called before any
 * other method, since both fields are null until then.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.utils.GoogleMapUtils;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;

import java.util.Arrays;
import java.util.List;

public class GoogleMapThingMapPolyline implements IThingMapPolyline {

    /**
     * Dash and gap lengths in pixels, as Dash and Gap take them: 30 px drawn, then 10 px blank.
     */
    private static final int PATTERN_DASH_LENGTH_PX = 30;
    private static final int PATTERN_GAP_LENGTH_PX = 10;

    private Polyline polyline;
    private boolean isRemoved;

    private PolylineOptions polylineOptions;

    /**
     * Each call copies the whole collected list to the polyline, so the cost grows with the number
     * of points.
     */
    public void addPoint(ThingLatLonPoint point) {
        polylineOptions.add(new LatLng(point.latitude, point.longitude));
        polyline.setPoints(polylineOptions.getPoints());
    }

    public String getId() {
        return polyline.getId();
    }

    public GoogleMapThingMapPolyline initPolyline(GoogleMap map, ThingMapPolylineOptions options){

        LatLng latLng = new LatLng(options.latitude, options.longitude);
        PolylineOptions options1 = new PolylineOptions()
                .add(latLng).geodesic(true)
                .color(options.color)
                .width(options.width);
        polylineOptions = options1;
        
        // lineStyle 1 gives a dashed line, 2 a dotted line, and any other value a solid line,
        // because no pattern is set.
        switch (options.lineStyle) {
            case 1:
                polylineOptions.pattern(Arrays.asList(new PatternItem[]{
                    new Dash(PATTERN_DASH_LENGTH_PX), new Gap(PATTERN_GAP_LENGTH_PX)}));
                break;
            case 2:
                polylineOptions.pattern(Arrays.asList(new PatternItem[]{ new Dot()}));
                break;
        }
        polyline = map.addPolyline(polylineOptions);
        return this;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // The guard keeps a second call from removing the underlying polyline again.
        if (!isRemoved) {
            polyline.remove();
            isRemoved = true;
        }
    }

    /**
     * Replaces the drawn points and the points kept in polylineOptions, so a later addPoint
     * extends the new list.
     */
    @Override
    public void setPoints(List<ThingLatLonPoint> points) {
        if (points != null){
            List<LatLng> latLngs = GoogleMapUtils.toLatLngList(points);
            polylineOptions = new PolylineOptions().addAll(latLngs);
            polyline.setPoints(latLngs);
        }
    }
}
