package com.calverex.sensor.rangefinder.core;

/** The colour a pen draws with. */
public class ThingDrawColor {
    private final int color;

    public ThingDrawColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
