package com.calverex.smart.map.inter;

/** A circle drawn on the map; remove() takes it off. */
public interface IThingMapCircle {
    void remove();
}
