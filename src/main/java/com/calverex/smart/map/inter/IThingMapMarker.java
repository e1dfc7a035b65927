package com.calverex.smart.map.inter;

/** A marker on the map: its id, its options and a tag of the caller's; update() redraws it, remove() takes it off. */
public interface IThingMapMarker {
    String getId();

    Object getTag();

    void setTag(Object tag);

    ThingMapMarkerOptions getThingMapMarkerOptions();

    void update(ThingMapMarkerOptions options);

    boolean isRemoved();

    void remove();
}
