package com.calverex.sensor.rangefinder.core.callback;

import com.calverex.sensor.rangefinder.base.ThingDrawItemBase;

/** Told when an item on the canvas is tapped and when the selection changes. */
public interface ItemClickListener {
    void onItemClick(ThingDrawItemBase selected);

    void onSelectStateChanged(boolean hasItem);
}
