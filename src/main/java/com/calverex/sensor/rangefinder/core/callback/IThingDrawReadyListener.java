package com.calverex.sensor.rangefinder.core.callback;

import com.calverex.sensor.rangefinder.core.IThingDrawInfo;

/** Told by the canvas when it is ready and each time its drawing changes (the drawing as JSON). */
public interface IThingDrawReadyListener {
    void onDrawReady(IThingDrawInfo drawInfo);

    void onDrawSubmitted(String drawInfoJson);
}
