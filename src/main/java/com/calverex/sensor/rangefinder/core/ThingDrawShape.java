package com.calverex.sensor.rangefinder.core;

/** What a drag on the canvas draws: one line, or a rectangle of four lines. */
public enum ThingDrawShape {
    LINE,
    RECT
}
