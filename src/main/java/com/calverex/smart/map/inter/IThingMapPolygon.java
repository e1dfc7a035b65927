package com.calverex.smart.map.inter;

/** A polygon drawn on the map; remove() takes it off. */
public interface IThingMapPolygon {
    void remove();
}
