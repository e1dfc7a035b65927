package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/** A line drawn on the map through its points; remove() takes it off. */
public interface IThingMapPolyline {
    void setPoints(List<ThingLatLonPoint> points);

    void remove();
}
