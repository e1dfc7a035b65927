/*
 * Drawing item that can be hit-tested at coordinates and given focus.
 */
package com.tuya.sensor.rangefinder.core;

public interface ITyDrawSelectableItem extends ITyDrawInfoItem {

    boolean containsPoint(float x, float y);

    void setFocused(boolean focused);


}
