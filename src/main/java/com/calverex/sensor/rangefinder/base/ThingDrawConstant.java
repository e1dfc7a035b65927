package com.calverex.sensor.rangefinder.base;

/** Constants of the rangefinder's drawing page. */
public final class ThingDrawConstant {
    /** The unit a drawing uses when the panel names none. */
    public static final String DEFAULT_UNIT = "m";

    private ThingDrawConstant() {}
}
