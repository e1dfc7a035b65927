package com.calverex.sensor.rangefinder.core;

/** The pens of the drawing page. */
public enum ThingDrawPen {
    BRUSH
}
