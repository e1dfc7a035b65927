/*
 * Wraps one Google Maps Circle behind IThingMapCircle. Instances come only from the static
 * initCircle factory, because the constructor is private. The factory places the circle at the
 * option coordinates with radius, stroke color, fill color and stroke width. Each setter checks
 * for a null circle, then passes the one property to the live circle, so changes show at once.
 */
package com.calverex.smart.map.google.bean;

import androidx.annotation.ColorInt;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.ThingMapCircleOptions;

public class GoogleThingMapCircle implements IThingMapCircle {
    private Circle circle;
    private boolean isRemoved;

    private GoogleThingMapCircle(){}

    /**
     * The radius goes to CircleOptions.radius, which the Maps API reads in meters.
     */
    public static IThingMapCircle initCircle(GoogleMap map, ThingMapCircleOptions circleOptions){
        GoogleThingMapCircle circle1 = new GoogleThingMapCircle();
        circle1.circle = map.addCircle(new CircleOptions()
                .center(new LatLng(circleOptions.getLatitude(), circleOptions.getLongitude()))
                .radius(circleOptions.getRadius())
                .strokeColor(circleOptions.getStrokeColor())
                .fillColor(circleOptions.getFillColor())
                .strokeWidth(circleOptions.getStrokeWidth()));

        return circle1;
    }

    public String getId() {
        return circle == null ? "" : circle.getId();
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // isRemoved becomes true only when a circle exists. Repeated calls forward remove again.
        if (circle != null){
            circle.remove();
            isRemoved = true;
        }
    }

    public void setCenterPoint(ThingLatLonPoint centerPoint) {
        if (circle != null){
            circle.setCenter(new LatLng(centerPoint.latitude, centerPoint.longitude));
        }
    }

    public void setFillColor(@ColorInt int fillColor) {
        if (circle != null){
            circle.setFillColor(fillColor);
        }
    }

    public void setRadius(int radius) {
        if (circle != null){
            // The int radius is widened to the double meters that Circle.setRadius takes, so
            // fractional radii cannot be set here.
            circle.setRadius(radius);
        }
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        if (circle != null){
            circle.setStrokeColor(strokeColor);
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        if (circle != null){
            circle.setStrokeWidth(strokeWidth);
        }
    }
}
