package com.calverex.sensor.rangefinder.core;

import java.util.List;

/** A drawing: the items on its canvas. */
public interface IThingDrawInfo {
    List<IThingDrawInfoItem> getItems();
}
