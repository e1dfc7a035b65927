package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/** A marker that moves along its points once start() is called; remove() takes it off. */
public interface IThingMovingMarker {
    String getId();

    void setPoints(List<ThingLatLonPoint> points);

    void start();

    boolean isRemoved();

    void remove();
}
