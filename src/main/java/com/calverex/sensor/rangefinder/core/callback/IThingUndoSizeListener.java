package com.calverex.sensor.rangefinder.core.callback;

/** Told how many steps the canvas can undo. */
public interface IThingUndoSizeListener {
    void onUndoSizeChanged(int size);
}
